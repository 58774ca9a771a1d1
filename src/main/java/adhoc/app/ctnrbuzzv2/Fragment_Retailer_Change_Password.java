/*
 * Shows a form with a new-password field, a confirmation field and a prefilled name field, and
 * sends the new password and name to the server when the button is tapped. The click handler reads
 * all three fields and checks connectivity. It then either calls changePassword or shows one toast
 * that lists every failed check. changePassword builds a JSON object and passes it, and separately
 * the stored SharedPref.KEY value, through RSA.datEncrypt. It strips newlines, posts both through
 * ApiInterface.changePassword, and the Retrofit callback hides the progress bar and shows the
 * server's message.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.os.Bundle;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class Fragment_Retailer_Change_Password extends Fragment {


    View view;
    EditText newPassword, distributor, confirmNewPasswordText;
    String newPass = "", confirmPass = "", distributorNameText = "";
    /**
     * Kept as fields between calls; because encryption exceptions are only printed, a failing
     * RSA.datEncrypt leaves the previous request's value (or "" on the first request) to be sent.
     */
    String encryptedData = "", encryptedSecureKey = "";
    HelperClass helperClass;

    Button signUp;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;



    public Fragment_Retailer_Change_Password() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the container adds it
        // itself.
        view = inflater.inflate(R.layout.fragment_fragment__retailer__change__password, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Hidden until changePassword starts a request; both Retrofit callbacks hide it again.
        progressBar.setVisibility(View.GONE);

        newPassword = (EditText) view.findViewById(R.id.password);
        distributor = (EditText) view.findViewById(R.id.distributorName);
        // The ids are crossed relative to the field names: newPassword is bound to R.id.password
        // and confirmNewPasswordText to R.id.newPassword.
        confirmNewPasswordText = view.findViewById(R.id.newPassword);

        signUp = (Button) view.findViewById(R.id.signUpBtn);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

        // Prefills the name field with the stored SharedPref.ANM value; the user can still edit it
        // before submitting.
        String mobileNumber = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.ANM);
        distributor.setText(mobileNumber);
        helperClass = new HelperClass(getContext());

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are read fresh on every tap, so the latest edits are what gets
                // validated and sent.
                newPass = newPassword.getText().toString();
                distributorNameText = distributor.getText().toString();
                confirmPass = confirmNewPasswordText.getText().toString();

                if (helperClass.isConnectingToInternet()){


                    // All four conditions must hold; for example "abc" and "abd" pass the empty
                    // checks but fail on equality and go to the error branch.
                    if (!newPass.isEmpty() && !distributorNameText.isEmpty() && !confirmPass.isEmpty() && newPass.equals(confirmPass)){


                        try {
                            changePassword(newPass, distributorNameText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {

                        // Collects one line per failed check so a single toast reports them all;
                        // an empty password with a filled confirmation adds both the "New
                        // Password" line and the mismatch line.
                        StringBuffer buffer = new StringBuffer();
                        if (newPass.isEmpty()){

                            buffer.append("Please Enter New Password\n");
                        }

                        if (distributorNameText.isEmpty()){

                            buffer.append("Please Enter Display Name\n");
                        }

                        if (confirmPass.isEmpty()){

                            buffer.append("Please Enter Confirm Password\n");
                        }

                        if (!newPass.equals(confirmPass)){

                            buffer.append("Please check Password and Confirm Password\n");


                        }

                        Toast.makeText(getActivity(),buffer,Toast.LENGTH_SHORT).show();

                    }
                }else {

                    Toast.makeText(getActivity(), "Please Check Internet Connection" , Toast.LENGTH_SHORT).show();
                }



            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing also wipes the prefilled name, and refreshing is stopped at once
                // because no network work is done here.
                newPassword.setText("");
                confirmNewPasswordText.setText("");
                distributor.setText("");
                swipeRefreshLayout.setRefreshing(false);
            }
        });




        return view;
    }


    /**
     * Must run on the main thread because it changes progressBar; the result arrives
     * asynchronously through the callback below.
     */
    public void changePassword(String newpassword, String displayName){

        progressBar.setVisibility(View.VISIBLE);

        JsonObject data = new JsonObject();

        data.addProperty("newPassword",newpassword);
        data.addProperty("displayName",displayName);
        // The session key goes inside the encrypted payload and is also encrypted and sent
        // separately as the second call argument.
        data.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newlines are removed so each value travels as one line; for example "ab\ncd" becomes
        // "abcd".
        String encryptedDataText = encryptedData.replace("\n","");
        ServerResponceData serverResponceData=new ServerResponceData();
        Paras paras=new Paras();
        paras.setData(encryptedDataText);
        serverResponceData.setParas(paras);

        String secureKeyText = encryptedSecureKey.replace("\n","");
        final retrofit2.Call<ServerResponceData> data1 = ApiService.getRetrofit().
                create(ApiInterface.class).changePassword(serverResponceData,secureKeyText,
                        "application/json");



        data1.enqueue(new retrofit2.Callback<ServerResponceData>() {
            @Override
            public void onResponse(retrofit2.Call<ServerResponceData> call, retrofit2.Response<ServerResponceData> response) {

                progressBar.setVisibility(View.GONE);

                // Any exception while reading the body or its fields is caught below, and its
                // message is shown in a toast.
                if (response != null) {

                    try {

                        ResponceJsonData responceJsonData=response.body().getResponceJsonData();
                        String res=responceJsonData.getRes();

                        // Only the exact string "true" counts as success; any other value shows
                        // the server's message and leaves the fields filled so the user can retry.
                        if (res.equals("true")) {


                            newPassword.setText("");
                            distributor.setText("");
                            confirmNewPasswordText.setText("");



                            Toast.makeText(getActivity(),responceJsonData.getMsg(),Toast.LENGTH_SHORT).show();


                        } else {
                            Toast.makeText(getActivity(),responceJsonData.getMsg(),Toast.LENGTH_SHORT).show();


                        }

                    } catch (Exception ex) {

                        ex.printStackTrace();

                        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();



                    }

                }

            }

            @Override
            public void onFailure(retrofit2.Call<ServerResponceData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

                // The toast is skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
