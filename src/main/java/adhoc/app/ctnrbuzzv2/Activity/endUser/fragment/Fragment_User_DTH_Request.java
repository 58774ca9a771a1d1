/*
 * Shows a form for a DTH service request. It loads a provider list and two checkable lists from
 * the server, then submits the chosen type, provider, service number, description and checked
 * items. When the device is online and a session key is stored, onCreateView starts three
 * independent async loads: loadserviceProvider fills the provider spinner, loadservicePackage
 * fills the first checklist and loadserviceChannel fills the second. The spinner listeners keep
 * selectedOperatorId and selectedOperatorId2 current. The proceed button copies the static
 * checked_items lists of the two list adapters into paramsList and paramsList2, and
 * doServiceRequest then sends everything, with an encrypted payload and a separately encrypted
 * session key on each request.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragment;

import adhoc.app.ctnrbuzzv2.Adapter.AddOnRequest2Adapter;
import adhoc.app.ctnrbuzzv2.Adapter.AddOnRequestAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.DTHServiceAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.ServiceTypeListAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.DTHServiceData;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ParasServices;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServiceResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServiceResponseJsonDatas;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import static adhoc.app.buzz.utils.SharedPref.KEY;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class implements OnItemSelectedListener, but both spinners are given their own anonymous
 * listeners in onCreateView, so all selection logic lives in those.
 */
public class Fragment_User_DTH_Request extends Fragment implements AdapterView.OnItemSelectedListener {
    EditText CIDNumber, description, requestPin;
    public ProgressBar progressBar;
    TextView dummyText, spinnerId;
    Spinner servicesprovider, servicesType;
    RecyclerView serviceTypeList,serviceTypeList2;
    LinearLayout servicesList;
    Button proceed;
    HelperClass helperClass;
    String cidNumber, descriptions;
    /**
     * paramsList and paramsList2 each hold only the key "LST", which is rebuilt on every proceed
     * click. object and object2 are scratch holders for one list element at a time.
     */
    JSONObject object, paramsList, object2, paramsList2;
    JSONArray jsonArray, jsonArray2;
    /**
     * Both the package and the channel responses assign this field, so it holds whichever list
     * arrived last. Each adapter keeps the list reference it was given at construction.
     */
    List<ResponceJsonData> responceJsonData;
    /**
     * Provider entries from loadserviceProvider's response. The field is null until that response
     * arrives, and the provider listener and the success reset both index into it by spinner
     * position.
     */
    List<ServiceResponseJsonDatas> responceJsonDatas;
    List<String> parameterList;
    int networkPos, networkPos2;
    String selectedOperators, selectedOperators2;
    /**
     * Sent for every amount field, for pinNo and for dTHId, so a request always reports zero
     * amounts.
     */
    String defaultValue = "0";
    String isCustomer = "1";
    /**
     * These two fields are shared by all four request methods, and each call overwrites them. If
     * RSA.datEncrypt throws, the field keeps the value from the previous call, or "" if no call
     * has succeeded yet.
     */
    private String encryptedData = "";
    private String encryptedSecureKey = "";
    /**
     * selectedOperatorId is the one-based position of the service type, as a string.
     * selectedOperatorId2 is the oid of the chosen provider entry.
     */
    private String selectedOperatorId = "";
    private String selectedOperatorId2 = "";
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    /**
     * This is evaluated once, when the fragment instance is created, so the entry date sent is the
     * creation day in day/month/four-digit-year form, not necessarily the day of submission.
     */
    String currentDate = sdf.format(new Date());

    public Fragment_User_DTH_Request() {
        // Required empty public constructor
        paramsList = new JSONObject();
        jsonArray = new JSONArray();

        paramsList2 = new JSONObject();
        jsonArray2 = new JSONArray();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dth_request, container, false);

        // The order of this list defines the type ids: the id is position + 1, so "Package" is 1
        // and "Reversal Request" is 6. Reordering these entries changes the id sent to the server.
        parameterList = new ArrayList<>();
        parameterList.add("Package");
        parameterList.add("Customer id request");
        parameterList.add("Addon");
        parameterList.add("Addon Remove");
        parameterList.add("VC to VC Change");
        parameterList.add("Reversal Request");

        progressBar = view.findViewById(R.id.progress_bar);
        // The bar stays hidden until doServiceRequest starts a submission.
        progressBar.setVisibility(View.GONE);

        dummyText = view.findViewById(R.id.service_dummy);
        dummyText.setVisibility(View.GONE);

        servicesprovider = view.findViewById(R.id.selectprovider);
        servicesType = view.findViewById(R.id.selectServicesType);
        CIDNumber = view.findViewById(R.id.CID_number);
        description = view.findViewById(R.id.description_edit);
        requestPin = view.findViewById(R.id.request_pin);
        spinnerId = view.findViewById(R.id.spinnerId);
        serviceTypeList = view.findViewById(R.id.addOnList);
        serviceTypeList2 = view.findViewById(R.id.addOnList2);
        servicesList = view.findViewById(R.id.layout_list);
        proceed = view.findViewById(R.id.signUpBtn);

        helperClass = new HelperClass(requireActivity());

        ServiceTypeListAdapter dataAdapter = new ServiceTypeListAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, parameterList);

        // The pin field stays hidden. Its text is only ever cleared, and doServiceRequest sends
        // defaultValue as pinNo.
        requestPin.setVisibility(View.GONE);

        servicesType.setAdapter(dataAdapter);

        // The lists load only when the device is online and a session key is stored. Otherwise the
        // session dialog or a toast is shown, and nothing in this fragment starts the loads again
        // later.
        if (helperClass.isConnectingToInternet()) {
            try {
                if (SharedPref.getDataFromSharedPreference(requireActivity(), KEY).isEmpty()){
                    HelperClass.sessionDialogBox(requireActivity());
                } else {
                    loadserviceProvider();
                    loadservicePackage();
                    loadserviceChannel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        servicesType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                // Example: choosing "Addon" at position 2 gives num 3 and id "3", so the checklist
                // container is shown. Choosing "VC to VC Change" at position 4 gives id "5", so it
                // is hidden.
                networkPos = position;
                int num = networkPos + 1;
                selectedOperatorId = String.valueOf(num);
                selectedOperators = parameterList.get(networkPos);
                if (selectedOperatorId.equals("3") || selectedOperatorId.equals("4")) {
                    servicesList.setVisibility(View.VISIBLE);
                } else {
                    servicesList.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        servicesprovider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                networkPos2 = position;
                // The spinner's adapter is built from responceJsonDatas in loadserviceProvider, so
                // a spinner position indexes the same entry in that list.
                selectedOperatorId2 = responceJsonDatas.get(networkPos2).getOid();
                selectedOperators2 = responceJsonDatas.get(networkPos2).getOpr();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        proceed.setOnClickListener(v -> {
            // The same paramsList objects are reused across clicks, so "LST" is dropped and
            // rebuilt from the current checks each time.
            paramsList.remove("LST");
            paramsList2.remove("LST");
            // Start from empty lists so repeated clicks don't duplicate entries
            jsonArray = new JSONArray();
            jsonArray2 = new JSONArray();

            cidNumber = CIDNumber.getText().toString();
            descriptions = description.getText().toString();

            // checked_items is a static list on the adapter class, so it is shared by every
            // instance and outlives this fragment. Example: with two checked items a and b,
            // paramsList becomes {"LST":[{"PID":a},{"PID":b}]}. The list is built whatever service
            // type is selected, even when the checklist container is hidden.
            for (int i = 0; i < AddOnRequestAdapter.checked_items.size(); i++) {
                object = new JSONObject();
                try {
                    object.put("PID", AddOnRequestAdapter.checked_items.get(i));
                    Log.e("TAG", object.toString());
                } catch (JSONException e) {
                    // If put throws, the object is still appended to the array without its "PID"
                    // entry.
                    e.printStackTrace();
                }
                jsonArray.put(object);
            }

            try {
                paramsList.put("LST", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The second checklist is built the same way, but each element uses the key "CID" and
            // the result goes into paramsList2.
            for (int i = 0; i < AddOnRequest2Adapter.checked_items2.size(); i++) {
                object2 = new JSONObject();
                try {
                    object2.put("CID", AddOnRequest2Adapter.checked_items2.get(i));
                    Log.e("TAG", object2.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray2.put(object2);
            }

            try {
                paramsList2.put("LST", jsonArray2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("TAG", paramsList2.toString());

            if (helperClass.isConnectingToInternet()) {
                // Both fields must be non-empty. There is no trimming, so text made only of spaces
                // passes this check.
                if (!cidNumber.isEmpty() && !descriptions.isEmpty()) {
                    if (SharedPref.getDataFromSharedPreference(requireActivity(),KEY).isEmpty()) {
                        HelperClass.sessionDialogBox(requireActivity());
                    } else {
                        doServiceRequest();
                    }
                } else {
                    // Each missing field adds its own line, so when both fields are empty the
                    // toast shows two messages.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (cidNumber.isEmpty()) {
                        stringBuffer.append("Please Enter Service Number" + "\n");
                    }
                    if (descriptions.isEmpty()) {
                        stringBuffer.append("Please Enter Description" + "\n");
                    }
                    Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Builds a ServiceResponceData holding an encrypted summary plus the form fields, sends it
     * with doDTHservice, and on a "true" result resets the form. The state it reads (the ids,
     * paramsList, paramsList2) must already be filled in by the spinner listeners and the click
     * handler.
     */
    public void doServiceRequest() {

        progressBar.setVisibility(View.VISIBLE);

        // This payload carries the session key, the chosen type and provider ids, and defaultValue
        // for every amount field and for pinNo.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), KEY));
        jsonObject.addProperty("BillAmount", defaultValue);
        jsonObject.addProperty("Total", defaultValue);
        jsonObject.addProperty("ServiceTypeId", selectedOperatorId);
        jsonObject.addProperty("ServiceProviderId", selectedOperatorId2);
        jsonObject.addProperty("ServicePercentage", defaultValue);
        jsonObject.addProperty("ServiceCharge", defaultValue);
        jsonObject.addProperty("ServiceAmount", defaultValue);
        jsonObject.addProperty("ReceiveAmount", defaultValue);
        jsonObject.addProperty("pinNo", defaultValue);

        try {
            // The payload is serialized to JSON text and passed through RSA.datEncrypt. The
            // session key is encrypted separately below to serve as the request's device argument.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newline characters are removed so the encrypted value travels as a single line.
        String encryptedJsonData = encryptedData.replace("\n", "");
        ServiceResponceData serviceResponceData = new ServiceResponceData();
        ParasServices paras = new ParasServices();
        paras.setData(encryptedJsonData);
        // The description, service number, both list JSON strings, the date and isCustomer are set
        // as they are, next to the encrypted data. The package list comes from paramsList and the
        // channel list from paramsList2.
        paras.setDescription(description.getText().toString());
        paras.setdTHId(defaultValue);
        paras.setServiceNumber(CIDNumber.getText().toString());
        paras.setdETChannel(paramsList2.toString());
        paras.setdETPackage(paramsList.toString());
        paras.setEntryDate(currentDate);
        paras.setIsCustomer(isCustomer);
        serviceResponceData.setParasServices(paras);

        String deviceEncrypt = encryptedSecureKey.replace("\n", "");

        // The encrypted session key and the "application/json" content type are passed as extra
        // arguments next to the request body.
        Call<ServiceResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).doDTHservice(serviceResponceData,
                deviceEncrypt, "application/json");

        call.enqueue(new Callback<ServiceResponceData>() {
            @Override
            public void onResponse(Call<ServiceResponceData> call, Response<ServiceResponceData> response) {
                // A detached fragment has no context, so the callback returns before it touches
                // any view.
                if (getContext() == null) return;

                progressBar.setVisibility(View.GONE);
                try {
                    // For an error status the body can be null, and then this line throws into the
                    // catch, which shows the generic toast.
                    ResponceJsonData serviceResponseJsonData = response.body().getResponceJsonData();

                    // The result flag is compared as the string "true", not as a boolean.
                    if (serviceResponseJsonData.getRes().equals("true")) {
                        // Both spinners return to their first entries below; selecting an entry
                        // that is already shown fires no listener, so the ids match entry 0 here.
                        selectedOperatorId = "1";
                        // If the provider spinner has entries, the id is taken from the first
                        // entry to match setSelection(0). Otherwise it becomes empty.
                        selectedOperatorId2 = servicesprovider.getCount() > 0 ? responceJsonDatas.get(0).getOid() : "";
                        CIDNumber.getText().clear();
                        description.getText().clear();
                        requestPin.getText().clear();
                        servicesprovider.setSelection(0);
                        servicesType.setSelection(0);
                        // Only the JSON copies are cleared. The adapters' static checked_items
                        // lists are left as they are, so the next click rebuilds from whatever
                        // items are still checked.
                        paramsList.remove("LST");
                        paramsList2.remove("LST");
                    }
                    // The server's message is shown whatever the result flag was.
                    Toast.makeText(getActivity(), serviceResponseJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceResponceData> call, Throwable t) {
                // The same detach guard applies when the network call fails.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void refresh() {}

    /**
     * Requests the provider list with a payload that holds only the session key, encrypted in the
     * same way as in doServiceRequest, and fills the provider spinner with the reply.
     */
    public void loadserviceProvider() {
        progressBar.setVisibility(View.GONE);

        JsonObject jsonObjectWithoutParas = new JsonObject();
        jsonObjectWithoutParas.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObjectWithoutParas));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String deviceKey = SharedPref.getDataFromSharedPreference(requireContext(), KEY);
            encryptedSecureKey = RSA.datEncrypt(deviceKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encryptedJsonData = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + encryptedJsonData);


        // The encrypted text is wrapped as Paras inside DTHServiceData, which is the body type
        // that getLoadserviceProvider accepts.
        DTHServiceData loadAppService = new DTHServiceData();
        Paras paras = new Paras();
        paras.setData(encryptedJsonData);
        loadAppService.setParas(paras);

        String deviceEncrypt = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncrypt);
        Call<DTHServiceData> call = ApiService.getRetrofit().create(ApiInterface.class).getLoadserviceProvider(loadAppService,
                deviceEncrypt, "application/json");


        call.enqueue(new Callback<DTHServiceData>() {
            @Override
            public void onResponse(Call<DTHServiceData> call, Response<DTHServiceData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    DTHServiceData responseJsonData = response.body();
                    // The list is stored before the adapter is set, because once the spinner
                    // reports its selected entry the listener reads responceJsonDatas by position
                    // to fill selectedOperatorId2.
                    responceJsonDatas = responseJsonData.getResponseJsonDatasList();

                    DTHServiceAdapter dataAdapter = new DTHServiceAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, responceJsonDatas);
                    servicesprovider.setAdapter(dataAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null body or list lands here, and the spinner is left without entries.
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DTHServiceData> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same request pattern as loadserviceProvider, but sends RechargeData to
     * getLoadappservicePackage and fills the first checklist, whose checks feed the "PID" entries.
     */
    public void loadservicePackage() {
        progressBar.setVisibility(View.GONE);


        JsonObject jsonObjectWithoutParas = new JsonObject();
        jsonObjectWithoutParas.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObjectWithoutParas));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String deviceKey = SharedPref.getDataFromSharedPreference(requireContext(), KEY);
            encryptedSecureKey = RSA.datEncrypt(deviceKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encryptedJsonData = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + encryptedJsonData);


        RechargeData loadAppService = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedJsonData);
        loadAppService.setParas(paras);

        String deviceEncrypt = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncrypt);

        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getLoadappservicePackage(loadAppService,
                deviceEncrypt, "application/json");

        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    RechargeData responseJsonData = response.body();
                    // This shares the responceJsonData field with loadserviceChannel. Because the
                    // adapter receives the list directly, the two checklists stay independent.
                    responceJsonData = responseJsonData.getResponceJsonDataList();

                    AddOnRequestAdapter addOnRequestAdapter = new AddOnRequestAdapter(getActivity(), responceJsonData);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    // A vertical LinearLayoutManager is attached before the adapter so the list
                    // can lay out its rows.
                    serviceTypeList.setLayoutManager(mLayoutManager);
                    serviceTypeList.setItemAnimator(new DefaultItemAnimator());
                    serviceTypeList.setAdapter(addOnRequestAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same request pattern as loadservicePackage, but calls getLoadappserviceChannel
     * and fills the second checklist, whose checks feed the "CID" entries.
     */
    public void loadserviceChannel() {
        progressBar.setVisibility(View.GONE);


        JsonObject jsonObjectWithoutParas = new JsonObject();
        jsonObjectWithoutParas.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObjectWithoutParas));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String deviceKey = SharedPref.getDataFromSharedPreference(requireContext(), KEY);
            encryptedSecureKey = RSA.datEncrypt(deviceKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encryptedJsonData = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + encryptedJsonData);


        RechargeData loadAppService = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedJsonData);
        loadAppService.setParas(paras);

        String deviceEncrypt = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncrypt);

        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getLoadappserviceChannel(loadAppService,
                deviceEncrypt, "application/json");

        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    RechargeData responseJsonData = response.body();
                    responceJsonData = responseJsonData.getResponceJsonDataList();

                    // AddOnRequest2Adapter keeps its checks in checked_items2, which the proceed
                    // handler reads into paramsList2.
                    AddOnRequest2Adapter addOnRequestAdapter = new AddOnRequest2Adapter(getActivity(), responceJsonData);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    serviceTypeList2.setLayoutManager(mLayoutManager);
                    serviceTypeList2.setItemAnimator(new DefaultItemAnimator());
                    serviceTypeList2.setAdapter(addOnRequestAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // The detach guard keeps Toast from being given a null context after the fragment
                // has left.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {}

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
