/*
 * Lets a distributor choose a retailer and a from/to date range, then opens
 * Fragment_Distributor_Recharge_List with those three values as arguments. onCreateView wires the
 * date fields, their icons and the spinner, and then calls loadAllRetailers. loadAllRetailers
 * posts an RSA-encrypted session key through Retrofit and fills the spinner from the reply. Each
 * spinner selection is looked up in responceJsonDataList to set retailerId, and the statement
 * button checks both dates and retailerId before switching fragments. Pull-to-refresh only resets
 * the form and does not reload the retailers.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.RetailerAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Distributor_Recharge_Date extends Fragment {
    TextView FromDate,ToDate;
    Button accountStatement;
    RelativeLayout relativeFromDate,relativeToDate;
    ImageView fromImage,toImage;
    Spinner reatailer;
    ProgressBar progressBar;
    TextView mainBalance,splbalance;
    View view;
    String aidValue,userId,deviceId,authToken;
    HelperClass helperClass;
    /**
     * Hold the latest encryption results; when encryption throws, the value from the previous call
     * is sent instead.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    String jsonStr;
    /**
     * Starts empty, so the statement button does nothing until a spinner item has been selected.
     */
    String sba,mba,retailerId="";
    int itemPos;
    /**
     * Filled by loadAllRetailers and indexed by spinner position; it is the same list handed to
     * the adapter, so positions line up.
     */
    List<ResponceJsonData> responceJsonDataList;

    TextView refresh;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<Payment>selectedNetwork=new ArrayList<>();
    public Fragment_Distributor_Recharge_Date(){}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_fragment__distributor__recharge__date, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        FromDate=(TextView)view.findViewById(R.id.fromDate);
        ToDate=(TextView)view.findViewById(R.id.toDate);
        accountStatement=(Button)view.findViewById(R.id.getAccountStatement);
        relativeFromDate=(RelativeLayout) view.findViewById(R.id.relativeFrom);
        relativeToDate=(RelativeLayout) view.findViewById(R.id.relativeTo);
        reatailer=(Spinner) view.findViewById(R.id.reatiler_spinner);
        fromImage=(ImageView)view.findViewById(R.id.selectDateFromImage);
        toImage=(ImageView)view.findViewById(R.id.selectDatePaymentToImage);

        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
        helperClass = new HelperClass(getContext());

        // Tapping the row clears the field before opening the picker, so cancelling the picker
        // leaves it empty, while tapping the calendar icon keeps the old text.
        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FromDate.setText("");
                getFromDate();
            }
        });
        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToDate.setText("");
                getToDate();
            }
        });
        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFromDate();


            }
        });

        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getToDate();
            }
        });
        reatailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner reports its first item once an adapter is set, so retailerId takes the
                // first retailer's uid without any tap; no adapter exists before loadAllRetailers
                // succeeds.
                retailerId = responceJsonDataList.get(position).getUid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String from=FromDate.getText().toString();
                String to=ToDate.getText().toString();
                // The dates are only checked for being non-empty; a from date later than the to
                // date is still passed on.
                if(!from.isEmpty()&&!to.isEmpty()&&!retailerId.isEmpty()){
                    Fragment_Distributor_Recharge_Date currentTransaction = new Fragment_Distributor_Recharge_Date();
                    Bundle bundle = new Bundle();
                    bundle.putString("fromDate", from);
                    bundle.putString("toDate", to);
                    bundle.putString("retailerid", retailerId);

                   // Order of steps: a new instance of this fragment is added, the back stack is
                   // popped up to and including the entry named after Fragment_Distributor_Home,
                   // and then the replace removes every fragment in fragment_container. After
                   // that, the list fragment carrying the bundle is the only one left in the
                   // container.
                   getFragmentManager().beginTransaction().add(R.id.fragment_container, currentTransaction).commit();
                    getFragmentManager().popBackStack(Fragment_Distributor_Home.class.getSimpleName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment_Distributor_Recharge_List fragmentAccountStatement = new Fragment_Distributor_Recharge_List();
                    FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
                    fragmentAccountStatement.setArguments(bundle);
                    fragmentTransaction2.replace(R.id.fragment_container, fragmentAccountStatement);
                    fragmentTransaction2.commit();
                }else {
                    // Only the date fields get a message here; an unset retailer shows nothing.
                    if(from.isEmpty()){
                        Toast.makeText(getContext(), "Please select From Date", Toast.LENGTH_SHORT).show();
                    }
                    if(to.isEmpty()){
                        Toast.makeText(getContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets both dates and moves the spinner back to the first retailer; the retailer
                // list itself is not fetched again.
                FromDate.setText("");
                ToDate.setText("");
                reatailer.setSelection(0);
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        loadAllRetailers();

        return view;
    }

    /**
     * Hides the keyboard and opens a date picker set to today. The chosen date is written as
     * year/month/day with the month raised by one, because DatePicker months start at 0. For
     * example, selectedMonth 2 and selectedDay 7 give the year followed by "/3/7", with no zero
     * padding.
     */
    public void getFromDate(){
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);

        Calendar mcurrentDate=Calendar.getInstance();
        int mYear=mcurrentDate.get(Calendar.YEAR);
        int mMonth=mcurrentDate.get(Calendar.MONTH);
        int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                FromDate.setText((selectedYear)+"/"+(selectedMonth+1)+"/"+selectedDay);
            }
        },mYear, mMonth, mDay);

        mDatePicker.show();
    }


    /**
     * Works like getFromDate but fills ToDate, in the same year/month/day form.
     */
    public void getToDate(){
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);


        Calendar mcurrentDate=Calendar.getInstance();
        int mYear=mcurrentDate.get(Calendar.YEAR);
        int mMonth=mcurrentDate.get(Calendar.MONTH);
        int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog mDatePicker=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                ToDate.setText((selectedYear)+"/"+(selectedMonth+1)+"/"+selectedDay);

            }
        },mYear, mMonth, mDay);

        mDatePicker.show();
    }
    /**
     * Encrypts the JSON {"sessionkey": key} as the request body and the bare key as a separate
     * argument, then sends both through ApiInterface.getRetailerList. The reply arrives in the
     * Retrofit callback, which fills the spinner.
     */
    public void loadAllRetailers() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject loginJson = new JsonObject();
        // The session key comes from SharedPref under SharedPref.KEY, and the same value is
        // encrypted on its own in the next step.
        loginJson.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(loginJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks are stripped so each encrypted value is sent as one line; the body goes in
        // Paras.data inside RechargeData.
        String cleanData = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();

        Paras paras = new Paras();
        paras.setData(cleanData);
        rechargeData.setParas(paras);
        String cleanSecureKey = encryptedSecureKey.replace("\n", "");
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        apiInterface.getRetailerList(rechargeData, cleanSecureKey, "application/json").enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // A reply that comes after the user has left this screen is dropped.
                if (!isAdded()) return;
                // The progress bar shown at the start is hidden in both callbacks, but only while
                // the fragment is still attached.
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        // A null body throws on the next line; the empty catch swallows it, so the
                        // spinner keeps whatever adapter it had.
                        final RechargeData data = response.body();


                        responceJsonDataList = data.getResponceJsonDataList();



                        // Spinner rows use the fragment_landline_main_spinner layout with their
                        // text in textData.
                        RetailerAdapter adapter = new RetailerAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, responceJsonDataList);
                        reatailer.setAdapter(adapter);

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // Network or conversion failures only show a generic toast, and the call is not
                // retried.
                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
