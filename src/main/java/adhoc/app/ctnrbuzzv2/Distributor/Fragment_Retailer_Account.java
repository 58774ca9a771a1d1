/*
 * Builds the retailer sign-up form for a distributor. On open, if online and a session key is
 * stored, loadRetailerDetails fetches the distributor's id and overseas flag plus the country list
 * for the spinner; without a key the session dialog shows instead. Create checks connection,
 * required fields, a chosen country and the session, then addRetailerAccount posts the form. Both
 * calls go through request, which adds the session key, encrypts the JSON and leaves the encrypted
 * secure key in a field the call site reads next. Pull-to-refresh clears the form and reloads.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

// Distributor screen that creates a retailer account: LoadAppRetailer fills the country list and
// the distributor's id/overseas flag, AddRetailerAccount posts the form (confirmed with the PIN).

import adhoc.app.ctnrbuzzv2.Adapter.CountryListAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.CountryDetList;
import adhoc.app.ctnrbuzzv2.Model_Class.DistributorDetList;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletData;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Retailer_Account extends Fragment {

    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    Spinner countrySpinner;
    EditText retailerName, companyName, mobileNumber, address1, address2, cityName, pincode, pinText;
    Button create;
    /**
     * Filled by loadRetailerDetails; the spinner positions index into it.
     */
    List<CountryDetList> countryList;
    HelperClass helperClass;
    /**
     * request writes encryptedData and encryptedSecureKey, and callers read the key right after.
     * countryId stays empty until the spinner reports a row, which blocks Create; distributorId
     * and allowOverseas stay empty until a load succeeds.
     */
    String encryptedData = "", encryptedSecureKey = "", countryId = "", distributorId = "", allowOverseas = "";

    public Fragment_Retailer_Account() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__retailer__account, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        // Hidden until a request starts; each callback hides it again.
        progressBar.setVisibility(View.GONE);
        refreshLayout = view.findViewById(R.id.refresh);
        countrySpinner = view.findViewById(R.id.country_spinner);
        retailerName = view.findViewById(R.id.retailerName);
        companyName = view.findViewById(R.id.companyName);
        mobileNumber = view.findViewById(R.id.mobileNumber);
        address1 = view.findViewById(R.id.address1);
        address2 = view.findViewById(R.id.address2);
        cityName = view.findViewById(R.id.cityName);
        pincode = view.findViewById(R.id.pincode);
        pinText = view.findViewById(R.id.accountPin);
        create = view.findViewById(R.id.signUpBtn);
        helperClass = new HelperClass(getActivity());

        // Nothing loads when offline; the user must pull to refresh once connected.
        if (helperClass.isConnectingToInternet()) {
            // An empty stored key means no session, so the session dialog replaces the load.
            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty())
                HelperClass.sessionDialogBox(requireActivity());
            else loadRetailerDetails();
        }

        // Checks run in this order and stop at the first failure; companyName and address2 may be
        // blank.
        create.setOnClickListener(v -> {
            if (!helperClass.isConnectingToInternet()) {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            } else if (text(retailerName).isEmpty() || text(mobileNumber).isEmpty() || text(address1).isEmpty()
                    || text(cityName).isEmpty() || text(pincode).isEmpty() || text(pinText).isEmpty() || countryId.isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
            } else if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                HelperClass.sessionDialogBox(requireActivity());
            } else addRetailerAccount();
        });

        // The spinner stops at once and the progress bar shows the actual load; clearing first
        // means no earlier input survives a refresh.
        refreshLayout.setOnRefreshListener(() -> {
            clearData();
            if (helperClass.isConnectingToInternet()) loadRetailerDetails();
            else Toast.makeText(getActivity(), "Please Check Internet connection", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner rows come from countryList in the same order, so the position maps
                // straight to its country id.
                countryId = countryList.get(position).getCID();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        return view;
    }

    /**
     * Trimmed, so a field of only spaces counts as empty.
     */
    String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    // The body holds the encrypted JSON; the secure key is the encrypted session key.
    WalletData request(JsonObject paramsData, Paras paras) {
        // The session key goes inside the body too, before encryption, so both the body and the
        // secure key carry it.
        paramsData.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        try { encryptedData = RSA.datEncrypt(String.valueOf(paramsData)); } catch (Exception exception) { exception.printStackTrace(); }
        try { encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY)); } catch (Exception e) { e.printStackTrace(); }
        WalletData paramObject = new WalletData();
        // Line breaks are stripped from the encrypted body here and from the secure key at each
        // call site.
        paras.setData(encryptedData.replace("\n", ""));
        paramObject.setParas(paras);
        return paramObject;
    }

    // Call for the country list and the distributor's id and overseas flag
    public void loadRetailerDetails() {
        progressBar.setVisibility(View.VISIBLE);
        // The load sends only the session key in its body.
        WalletData paramObject = request(new JsonObject(), new Paras());
        // The encrypted secure key and a JSON content type go as separate arguments beside the
        // body.
        ApiService.getRetrofit().create(ApiInterface.class).getRetailDetList(paramObject,
                encryptedSecureKey.replace("\n", ""), "application/json").enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                // A reply that comes after the user has left this screen is dropped.
                if (!isAdded()) return;
                // Hidden before parsing so a failed parse still clears it.
                progressBar.setVisibility(View.GONE);
                try {
                    WalletResponceJsonData data = response.body().getResponceJsonDataList();
                    // Only the first distributor row is used; a null body or empty list throws and
                    // falls to the catch, leaving the spinner unset.
                    DistributorDetList distributor = data.getDistributorDetList().get(0);
                    distributorId = distributor.getDID();
                    allowOverseas = distributor.getAOS();
                    countryList = data.getCountryDetList();
                    // Setting the adapter makes the spinner report its first row as selected,
                    // which fills countryId.
                    countrySpinner.setAdapter(new CountryListAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, countryList));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                // The same isAdded guard keeps a detached fragment from touching its views or a
                // null context.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Create the account; address, country, distributor and overseas go as plain paras fields
    public void addRetailerAccount() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject paramsData = new JsonObject();
        // These four values, the account PIN included, are the only ones encrypted into the body.
        paramsData.addProperty("RetailerName", text(retailerName));
        paramsData.addProperty("CompanyName", text(companyName));
        paramsData.addProperty("MobileNumber", text(mobileNumber));
        paramsData.addProperty("pinNo", text(pinText));
        Paras paras = new Paras();
        paras.setAddress1(text(address1));
        paras.setAddress2(text(address2));
        paras.setCityName(text(cityName));
        paras.setPincode(text(pincode));
        paras.setCountryId(countryId);
        // Both come from the last successful loadRetailerDetails.
        paras.setMainDistributorId(distributorId);
        paras.setAllowOverseas(allowOverseas);
        // request keeps the address fields already set on paras and only adds the encrypted data.
        WalletData paramObject = request(paramsData, paras);
        ApiService.getRetrofit().create(ApiInterface.class).addRetailerAccount(paramObject,
                encryptedSecureKey.replace("\n", ""), "application/json").enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                // A reply that comes after the user has left this screen is dropped.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                try {
                    WalletResponceJsonData data = response.body().getResponceJsonDataList();
                    // The response flag is compared as the string true; only then is the form
                    // reset, while the server message shows either way.
                    if (data.getResponse().equals("true")) clearData();
                    Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void clearData() {
        // Covers all eight text fields, optional ones included.
        for (EditText editText : new EditText[]{retailerName, companyName, mobileNumber, address1, address2, cityName, pincode, pinText})
            editText.setText("");
        // After this, countryId holds the first row's id when the list is loaded, since clearData
        // never empties it.
        countrySpinner.setSelection(0);
    }
}
