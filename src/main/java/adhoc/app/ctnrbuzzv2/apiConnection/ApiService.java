package adhoc.app.ctnrbuzzv2.apiConnection;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for ApiInterface on HelperClass.API_BASE_URL (the paths of ApiInterface
 * have no leading slash, so the base URL ends in "/"), with Gson for the bodies and the callbacks on
 * the main thread.
 */
public class ApiService {
    public static String base_url = HelperClass.API_BASE_URL + "/";
    public static String web_url = base_url;

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static Retrofit getRetrofitWithTimeOut() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(base_url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
