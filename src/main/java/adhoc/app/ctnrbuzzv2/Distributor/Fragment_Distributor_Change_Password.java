/*
 * Lets a distributor set a new password and display name. onCreateView fills the name box from
 * storage and wires the button: it checks connectivity, validates the three inputs, checks that a
 * session key is stored, then calls changePassword. changePassword encrypts a JSON payload and the
 * session key separately, posts them with Retrofit and shows the server's message. A successful
 * reply clears the form, and a swipe-to-refresh clears it too.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Distributor_Change_Password extends Fragment {

    EditText newPassword;
    EditText confirmNewPasswordText;
    View view;
    /**
     * newPass, confirmPass and distributorNameText are re-read from the inputs on every click,
     * before validation.
     */
    String newPass ="";
    String confirmPass ="";
    String distributorNameText = "";
    EditText distributor;
    Button signUp;
    HelperClass helperClass;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept between calls; if encryption throws, the previous value is sent, or the empty string on
     * the first call.
     */
    String encryptedData = "";
    String encryptedSecureKey="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment__distributor__change__password, container, false);

        progressBar = view.findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.GONE);
        // The first password box is bound to R.id.password, while the confirmation box below is
        // bound to R.id.newPassword.
        newPassword = view.findViewById(R.id.password);
        distributor = view.findViewById(R.id.distributorName);

        confirmNewPasswordText = view.findViewById(R.id.newPassword);
        signUp = view.findViewById(R.id.signUpBtn);

        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);

        // Prefilled from the stored name (ANM, as the drawer header shows it). The user may edit it,
        // and the result is sent as displayName.
        String dName = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.ANM);

        distributor.setText(dName);
        helperClass = new HelperClass(getContext());

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                newPass = newPassword.getText().toString();
                distributorNameText = distributor.getText().toString();
                confirmPass = confirmNewPasswordText.getText().toString();

                // Connectivity is checked first, so offline users see only the connection toast
                // even when the inputs are invalid.
                if (helperClass.isConnectingToInternet()) {

                    // Validation gathers every problem into one toast. For example, new "abc" with
                    // an empty confirmation gives both the confirm-password line and the mismatch
                    // line. The comparison is exact and case-sensitive with no trimming, so "abc "
                    // does not match "abc".
                    if (newPass.isEmpty() || distributorNameText.isEmpty() || confirmPass.isEmpty() || !newPass.equals(confirmPass)) {
                        StringBuffer stringBuffer = new StringBuffer();
                        if (newPass.isEmpty()) {
                            stringBuffer.append("Please Enter New Password\n");
                        }
                        if (distributorNameText.isEmpty()) {
                            stringBuffer.append("Please Enter Distributor Name\n");
                        }
                        if (confirmPass.isEmpty()) {
                            stringBuffer.append("Please Enter Confirm Password\n");
                        }
                        if (!newPass.equals(confirmPass)) {
                            stringBuffer.append("Please check Password and Confirm Password\n");
                        }
                        Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String accessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                            // An empty stored session key shows the session dialog instead of
                            // sending the change.
                            if (accessToken.isEmpty()) {

                                HelperClass.sessionDialogBox(requireActivity());
                            }  else {
                                changePassword(newPass, distributorNameText);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only clears the inputs. It also clears the name that was filled in from
                // storage, and does not reload it.
                newPassword.setText("");
                confirmNewPasswordText.setText("");
                distributor.setText("");
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    public void changePassword(String newPass, String distributorNameText) {
        // The progress bar stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject dataObj = new JsonObject();
        // The payload carries newPassword, displayName and sessionkey. It is encrypted as JSON
        // text, and the session key is also encrypted on its own.
        dataObj.addProperty("newPassword", newPass);
        dataObj.addProperty("displayName", distributorNameText);
        dataObj.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {

            RSA rsa = null;
            encryptedData = rsa.datEncrypt(String.valueOf(dataObj));

            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            RSA rsa = null;
            encryptedSecureKey = rsa.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

                // Newlines are removed from both encrypted strings, so each is sent as a single
                // line, as in the statement request.
                String encryptedData1 = encryptedData.replace("\n", "");

                ServerResponceData data = new ServerResponceData();
                Paras paras = new Paras();
                 paras.setData(encryptedData1);
                 data.setParas(paras);
        String encryptedSecureKey1 = encryptedSecureKey.replace("\n", "");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        // Arguments are the wrapped body, the encrypted session key and the content type.
        Call<ServerResponceData> call = apiService.changePassword(data,encryptedSecureKey1,"application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        ServerResponceData serverResponseData = response.body();
                        ResponceJsonData responceJsonData = serverResponseData.getResponceJsonData();
                        // The form is cleared only when res equals the string "true". The server's
                        // msg is shown in both cases. A non-2xx reply has a null body, and the
                        // NullPointerException lands in the catch below.
                        if (responceJsonData.getRes().equals("true")) {

                            newPassword.setText("");
                            distributor.setText("");
                            confirmNewPasswordText.setText("");
                        }
                        Toast.makeText(getActivity(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // getActivity is null once the fragment is detached, and then the toast is
                        // skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    // A transport failure shows the throwable's own message, and only while an
                    // activity is attached.
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
