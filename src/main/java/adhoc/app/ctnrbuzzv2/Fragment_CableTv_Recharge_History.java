/*
 * Shows a user's cable TV recharge history for a chosen date range. Two date pickers each fill a
 * display field in day/month/year order and a separate string in year/month/day order. The
 * statement button checks the display fields and passes the year-first strings to
 * loadRechargHistory. That method sends the range and the stored session key through
 * RSA.datEncrypt to a Retrofit endpoint. It lists the returned records through
 * CableRechargeAdapter, or shows an empty-history text when none come back.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.CableRechargeAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_CableTv_Recharge_History extends Fragment {
    TextView FromDate;
    TextView ToDate;
    Button accountStatement;
    RelativeLayout relativeFromDate, relativeToDate;
    ImageView fromImage, toImage;
    /**
     * Year-first copies of the picked dates, and the values actually sent; only the pickers set
     * them, and clearing the display fields does not reset them.
     */
    String selectedFromDate, selectedToDate;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    TextView tvNoHistoryAvailble,refresh;
    RecyclerView rechargeListRecycler;
    /**
     * Scratch values for the outputs of RSA.datEncrypt; newlines are removed before they are used.
     */
    String encryptedData="",encryptedSecureKey="";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__cable_tv__recharge__history, container, false);
        FromDate = view.findViewById(R.id.fromDate);
        ToDate = view.findViewById(R.id.toDate);
        accountStatement = view.findViewById(R.id.getAccountStatement);
        relativeFromDate = view.findViewById(R.id.relativeFrom);
        relativeToDate = view.findViewById(R.id.relativeTo);
        fromImage = view.findViewById(R.id.selectDateFromImage);
        toImage = view.findViewById(R.id.selectDatePaymentToImage);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Hidden until a query returns no records.
        tvNoHistoryAvailble = view.findViewById(R.id.tv_noHistoryAvailable);tvNoHistoryAvailble.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progress_bar);progressBar.setVisibility(View.GONE);
        rechargeListRecycler = view.findViewById(R.id.cable_recycler_list);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        rechargeListRecycler.setLayoutManager(linearLayout);
        rechargeListRecycler.setItemAnimator(new DefaultItemAnimator());
        // A vertical list with a divider line between rows.
        rechargeListRecycler.addItemDecoration(new DividerItemDecoration(requireActivity(),DividerItemDecoration.VERTICAL));


        // Tapping the row clears the display date before opening the picker, so cancelling the
        // dialog leaves the field empty and the statement button asks for that date again; tapping
        // the icon keeps the old text.
        relativeFromDate.setOnClickListener(v -> {
            FromDate.setText("");
            getFromDate();
        });

        relativeToDate.setOnClickListener(v -> {
            ToDate.setText("");
            getToDate();
        });

        fromImage.setOnClickListener(v -> {
            getFromDate();

        });

        toImage.setOnClickListener(v -> getToDate());


        accountStatement.setOnClickListener(v -> {
            String sFromDate = FromDate.getText().toString();
            String sToDate = ToDate.getText().toString();

            // Both checks read the display text, not selectedFromDate or selectedToDate, so
            // clearing the text is enough to block a request. When both fields are empty, both
            // toasts are shown.
            if (!sFromDate.isEmpty() && !sToDate.isEmpty()) {
                Fragment mainHomeFragment = new Fragment_Total_Recharge_History_Date();

                Bundle bundle = new Bundle();
                bundle.putString("fromDate", selectedFromDate);
                bundle.putString("toDate", selectedToDate);
                loadRechargHistory(selectedFromDate, selectedToDate);
            } else {
                if (sFromDate.isEmpty()) {
                    Toast.makeText(getContext(), "Please select From Date", Toast.LENGTH_SHORT).show();
                }
                if (sToDate.isEmpty()) {

                    Toast.makeText(getContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                }

            }

        });

        // Clears both display fields and stops the spinner at once; no request is sent, and the
        // list already shown stays on screen.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            FromDate.setText("");
            ToDate.setText("");


            swipeRefreshLayout.setRefreshing(false);
        });

        return view;
    }


    /**
     * Hides the keyboard, then opens a date picker preset to today. Picker months start at 0,
     * hence the +1, and no zero padding is added, so day 9 of month index 0 is stored as year/1/9
     * and shown as 9/1/year.
     */
    public void getFromDate() {
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view1, year, monthOfYear, dayOfMonth) -> {
            selectedFromDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
            FromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Works like getFromDate for the end of the range, writing selectedToDate and ToDate.
     */
    public void getToDate() {
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); //current year
        int mMonth = c.get(Calendar.MONTH); //current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); //current day

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view12, year, monthOfYear, dayOfMonth) -> {
            selectedToDate = (year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            ToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

        }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }


    /**
     * Follows the same pattern as the cable customer lookup. The range and session key go as one
     * JSON through RSA.datEncrypt into the body's data. The bare session key goes through
     * RSA.datEncrypt into the secure key argument, and newlines are removed from both.
     */
    public void loadRechargHistory(String fromDate,String toDate){
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonParas = new JsonObject();
        jsonParas.addProperty("fromDate",fromDate);
        jsonParas.addProperty("toDate",toDate);
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        jsonParas.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(requireContext
                (),SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonParas));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(),SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String removedNextLine1 = encryptedData.replace("\n","");

        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(removedNextLine1);
        rechargeData.setParas(paras);

        String removedNextLine = encryptedSecureKey.replace("\n","");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = apiInterface.getCableTvRecharge(rechargeData,removedNextLine,"application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(@NonNull Call<RechargeData> call, @NonNull Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // A null body throws inside the try, and this path shows the exception's own
                    // message rather than a fixed text.
                    List<ResponceJsonData> list = response.body().getResponceJsonDataList();
                    if (list.size()>0){
                        rechargeListRecycler.setVisibility(View.VISIBLE);
                        tvNoHistoryAvailble.setVisibility(View.GONE);
                        // A new adapter is built for each result and replaces the previous list.
                        CableRechargeAdapter rechargeAdapter = new CableRechargeAdapter(getActivity(), list);
                        rechargeListRecycler.setAdapter(rechargeAdapter);
                    }else {
                        // Hiding the list on an empty result keeps rows from an earlier query from
                        // showing under the empty-history text.
                        rechargeListRecycler.setVisibility(View.GONE);
                        tvNoHistoryAvailble.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(),"No History Available...",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RechargeData> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
