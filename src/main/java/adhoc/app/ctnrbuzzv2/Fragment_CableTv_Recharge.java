/*
 * Lets a user look up a cable TV customer by reference id and then pay for that customer's
 * package. Tapping the info button calls getCustomerInfo. It sends the id and the stored session
 * key through RSA.datEncrypt to a Retrofit endpoint and fills the form from the first record of
 * the reply. Tapping pay reads every field, checks the required ones and calls doCableTvPayment,
 * which posts a JSON body with Ion and calls clearData when the server reports success. The lookup
 * and the payment share mainCustomerId and mainCustomerRefId, and each request shows the progress
 * bar until its callback hides it.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.CableDetails;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_CableTv_Recharge extends Fragment {
    EditText customerRefId;
    EditText customerName,customerMobile,customerStreet,customerPlace,customerAmount,customerPackage,packageAmount,customerVoucher;
    EditText customerServiceCharge,customerTotalAMount,customerPinNo,customerSetUpBoxNo;
    Button btnPay,btnGetInfo;
    ProgressBar progressBar;
    /**
     * Scratch values for the outputs of RSA.datEncrypt; newlines are stripped from them before
     * they go into a request body or header.
     */
    String encryptedData="",encryptedSecureKey="";
    /**
     * Set only by a successful lookup, together with the reference id it was looked up for. A
     * payment carries it only for that same reference id, and an empty id otherwise.
     */
    String mainCustomerId ="";
    String mainCustomerRefId ="";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_fragment__cable_tv__recharge, container, false);

        customerRefId = view.findViewById(R.id.tv_customerRefId);
        customerName = view.findViewById(R.id.tv_customerName);
        customerMobile = view.findViewById(R.id.tv_customerMobile);
        customerStreet = view.findViewById(R.id.tv_customerStreet);
        customerPlace = view.findViewById(R.id.tv_customerPlace);
        // The net amount can only be filled by a lookup, because the field is disabled for typing.
        // The pay check still requires it, so a payment needs a successful lookup first.
        customerAmount = view.findViewById(R.id.tv_customerAmount);customerAmount.setEnabled(false);
        customerPackage = view.findViewById(R.id.tv_customerPackage);
        packageAmount = view.findViewById(R.id.tv_packageAmount);
        customerVoucher = view.findViewById(R.id.tv_customerVoucher);
        customerSetUpBoxNo = view.findViewById(R.id.tv_customerSetUpBoxNo);
        // Service charge is hidden from the user; the lookup blanks it and the payment always
        // sends "0" for it.
        customerServiceCharge = view.findViewById(R.id.tv_customerServiceCharge);customerServiceCharge.setVisibility(View.GONE);
        customerTotalAMount = view.findViewById(R.id.tv_customerTotalAMount);
        customerPinNo = view.findViewById(R.id.tv_customerPinNo);
        btnPay = view.findViewById(R.id.bt_pay);
        btnGetInfo = view.findViewById(R.id.bt_getInfo);

        // Hidden until a request starts; each request shows it and its callback hides it again.
        progressBar = view.findViewById(R.id.progress_bar);progressBar.setVisibility(View.GONE);
        btnGetInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reference id is sent as typed, with no empty check, so the server's reply
                // decides what an empty or unknown id shows.
                String refId = customerRefId.getText().toString();
                getCustomerInfo(refId);;
            }
        });


        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reference id is not one of the required fields; it is only compared with the
                // id of the last lookup to decide the customerId that is sent.
                String refId = customerRefId.getText().toString();
                String sCustomerName = customerName.getText().toString();
                String sCustomerMobile = customerMobile.getText().toString();
                String sCustomerStreet = customerStreet.getText().toString();
                String sCustomerPlace = customerPlace.getText().toString();
                String sCustomerAmount = customerAmount.getText().toString();
                String sCustomerPackage = customerPackage.getText().toString();
                String sCustomeragg = packageAmount.getText().toString();
                String sCustomerVoucher = customerVoucher.getText().toString();
                String sCustomerSetUpBoxNo = customerSetUpBoxNo.getText().toString();
                String sCustomerServiceCharge = customerServiceCharge.getText().toString();
                String sCustomerTotalAMount = customerTotalAMount.getText().toString();
                String sCustomerPinNo = customerPinNo.getText().toString();


                // Service charge and total amount are not required. Only the first empty field
                // from name through package amount gets a toast, one per tap.
                if (!sCustomerName.isEmpty() && !sCustomerMobile.isEmpty() && !sCustomerStreet.isEmpty() &&
                        !sCustomerPlace.isEmpty() && !sCustomerAmount.isEmpty() && !sCustomerPackage.isEmpty() &&
                        !sCustomeragg.isEmpty() && !sCustomerVoucher.isEmpty() && !sCustomerSetUpBoxNo.isEmpty()
                && !sCustomerPinNo.isEmpty()                                                                            ) {
                    doCableTvPayment(refId,sCustomerName,sCustomerMobile,sCustomerStreet,sCustomerPlace,
                            sCustomerAmount,sCustomerPackage,sCustomeragg,sCustomerVoucher,sCustomerSetUpBoxNo,
                            sCustomerServiceCharge,sCustomerTotalAMount,sCustomerPinNo);
                } else {
                    if (sCustomerName.isEmpty()) {
                        Toast.makeText(getContext(), "Enter Customer Name", Toast.LENGTH_SHORT).show();
                    } else if (sCustomerMobile.isEmpty()) {
                        Toast.makeText(getContext(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                    } else if (sCustomerStreet.isEmpty()) {
                        Toast.makeText(getContext(), "Enter Street", Toast.LENGTH_SHORT).show();
                    } else if (sCustomerPlace.isEmpty()) {
                        Toast.makeText(getContext(), "Enter Place", Toast.LENGTH_SHORT).show();
                    } else if (sCustomerAmount.isEmpty()) {
                        Toast.makeText(getContext(), "Enter Amount ", Toast.LENGTH_SHORT).show();
                    } else if (sCustomerPackage.isEmpty()) {
                        Toast.makeText(getContext(), "Enter Package ", Toast.LENGTH_SHORT).show();
                    } else if (sCustomeragg.isEmpty()) {
                        Toast.makeText(getContext(), "Enter Package Amount ", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        return view;
    }

    /**
     * Builds a JSON object with the reference id and the stored session key. It passes that
     * object's text and the bare session key through RSA.datEncrypt, sends the first as the data
     * of the body and the second as the secure key argument, and then fills the form when the
     * reply arrives. Retrofit's enqueue returns at once, and on Android the callback runs on the
     * main thread, so the views can be set directly inside it.
     */
    public void getCustomerInfo(String refId){
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonParas = new JsonObject();
        jsonParas.addProperty("refid",refId);
        jsonParas.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY
        ));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonParas));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An HTTP header value cannot hold a line break, so both outputs are flattened to one line
        // before use.
        String removedNextLine1 = encryptedData.replace("\n","");

        CableDetails cableDetails = new CableDetails();
        Paras paras = new Paras();
        paras.setData(removedNextLine1);
        cableDetails.setParas(paras);

        String removedNextLine = encryptedSecureKey.replace("\n","");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<CableDetails> call = apiInterface.getCustomerByRefId(cableDetails,removedNextLine,"application/json");
        call.enqueue(new Callback<CableDetails>() {
            @Override
            public void onResponse(@NonNull Call<CableDetails> call, @NonNull Response<CableDetails> response) {
                progressBar.setVisibility(View.GONE);
                // A null body or an empty record list throws inside the try and ends in the
                // generic message; only the first record is ever read.
                if (response!=null){
                    try {
                        List<ResponceJsonData> list = response.body().getResponceJsonData();
                        // res is compared as the exact text "true", so any other value, including
                        // "True", shows that record's msg instead of filling the form.
                        if (list.get(0).getRes().equals("true")){
                            customerName.setText(list.get(0).getCustomer());
                            customerAmount.setText(list.get(0).getNetAmount());
                            packageAmount.setText(list.get(0).getPackAmount());
                            customerMobile.setText(list.get(0).getCustomerMobileNo());
                            customerPlace.setText(list.get(0).getlPlace());
                            customerPackage.setText(list.get(0).getPackageName());
                            customerStreet.setText(list.get(0).getStreet());
                            customerSetUpBoxNo.setText(list.get(0).getCafId());
                            customerServiceCharge.setText("");
                            customerTotalAMount.setText(list.get(0).getTodayPayment());
                            customerVoucher.setText(list.get(0).getVoucher());
                            // Both values are set together, so the pair always describes one
                            // lookup; a lookup that fails or returns res other than "true" leaves
                            // the previous pair unchanged.
                            mainCustomerId = list.get(0).getCustomerId();
                            mainCustomerRefId = refId;

                        }else {
                            Toast.makeText(getContext(),list.get(0).getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CableDetails> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the package amount first and stops with a toast if it is not numeric. It then builds
     * a flat JSON of the payment fields, adds a "data" entry holding the RSA.datEncrypt output of
     * a JSON that carries only the session key, and wraps everything under "paras". The result is
     * posted with Ion, using the RSA.datEncrypt output of the bare session key as the securekey
     * header.
     */
    public void doCableTvPayment(String refid,String customer,String mobileNo,String street,String lPlace,
                                 String netAmount,String packageName,String packageAmout,String voucher,
                                 String cafId,String serviceCharge,String totalAmount,String pinNo){
        progressBar.setVisibility(View.VISIBLE);
        // Adding zero leaves the value unchanged. "250" becomes 250.0 and is sent as "250.0". Text
        // that is not numeric is rejected with a message before any request.
        double amount;
        try {
            amount = Double.parseDouble(packageAmout)+Double.parseDouble("0");
        } catch (NumberFormatException e) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Enter Package Amount ", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject jsonParas = new JsonObject();
        jsonParas.addProperty("refid",refid);
        // Total keeps the text exactly as typed while amount carries the parsed double's string,
        // so typing "250.50" sends Total "250.50" and amount "250.5".
        jsonParas.addProperty("Total",packageAmout);
        jsonParas.addProperty("pinNo",pinNo);
        jsonParas.addProperty("customerId",refid.equals(mainCustomerRefId) ? mainCustomerId : "");
        jsonParas.addProperty("customer",customer);
        jsonParas.addProperty("voucher",voucher);
        jsonParas.addProperty("amount",String.valueOf(amount));
        jsonParas.addProperty("ServiceCharge","0");
        jsonParas.addProperty("mobileno",mobileNo);
        jsonParas.addProperty("StreetName",street);
        jsonParas.addProperty("Location",lPlace);

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.
                    KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The session key is wrapped in its own small JSON object before RSA.datEncrypt, so the
        // other payment fields travel as plain JSON beside that single encrypted entry.
        JsonObject encryptData = new JsonObject();
        encryptData.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.
                KEY));

        // The encrypted session key travels inside the payment parameters
        jsonParas.addProperty("data",RSA.datEncrypt(String.valueOf(encryptData)).replace("\n",""));

        String removedNextLine = encryptedSecureKey.replace("\n","");

        // The fields go under a top-level "paras" key, the same wrapper the lookup's body model
        // sets through setParas.
        JsonObject cableObject = new JsonObject();
        cableObject.add("paras",jsonParas);

        // Ion runs the POST off the main thread and delivers onCompleted back on it, which is why
        // the views are updated directly in the callback.
        Ion.with(getContext()).load(HelperClass.API_BASE_URL+"/Service/apiservice.asmx/doCableTvPayment").
                setHeader("securekey",removedNextLine).setHeader("Content-Type","application/json").
                setJsonObjectBody(cableObject).asJsonObject().withResponse().setCallback(new FutureCallback<com.koushikdutta.ion.Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, com.koushikdutta.ion.Response<JsonObject> result) {
                        progressBar.setVisibility(View.GONE);
                        // On a network error or a null result, the generic message is shown.
                        if (e==null&&result!=null){
                            try {
                                // The reply is read from "d" as an object with a boolean "res" and
                                // a string "msg". A missing key, a null result or a "d" that is
                                // not an object throws and shows the generic message.
                                JsonObject jsonObject = result.getResult().get("d").getAsJsonObject();
                                if (jsonObject.get("res").getAsBoolean()){
                                    // Only a successful payment clears the form; the server's msg
                                    // is shown in both cases.
                                    clearData();
                                    Toast.makeText(getActivity(), jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }



    /**
     * Empties the input fields but leaves mainCustomerId and mainCustomerRefId as they were.
     * Because the reference id field is now empty, it no longer matches the stored id, so the next
     * payment sends an empty customerId unless a new lookup succeeds first.
     */
    public void clearData(){
        customerRefId.setText("");
        customerName.setText("");
        customerMobile.setText("");customerStreet.setText("");
        customerPlace.setText("");customerAmount.setText("");
        customerPackage.setText("");packageAmount.setText("");
        customerVoucher.getText().toString();customerSetUpBoxNo.setText("");
        customerVoucher.setText("");customerServiceCharge.setText("");
        customerTotalAMount.setText("");customerPinNo.setText("");
    }
}
