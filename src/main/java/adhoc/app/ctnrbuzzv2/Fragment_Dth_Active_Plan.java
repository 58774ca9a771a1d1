/*
 * Shows a vertical, divider-separated RecyclerView of active DTH plans bound through
 * DthActivePlanAdapter. The rows come from a list built in place: one ResponceJsonData is filled
 * with fixed values and added four times. The adapter therefore receives four references to the
 * same object, and any change to that object shows in every row.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.DthActivePlanAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Dth_Active_Plan extends Fragment {

    RecyclerView rechargeListRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fragment__dth__active__plan, container, false);

        rechargeListRecycler=(RecyclerView)view.findViewById(R.id.cable_recycler_list);
        // A LinearLayoutManager lays items out vertically by default, which matches the VERTICAL
        // divider decoration added below.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rechargeListRecycler.setLayoutManager(mLayoutManager);
        rechargeListRecycler.setItemAnimator(new DefaultItemAnimator());
        rechargeListRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        List<ResponceJsonData> RechargeListHistory ;
        RechargeListHistory=new ArrayList<>();
        ResponceJsonData rechargeHistoryData = new ResponceJsonData();
        rechargeHistoryData.setMno("CTNRTL81");
        rechargeHistoryData.setAmt("200");
        rechargeHistoryData.setSnm("success");
        rechargeHistoryData.setTid("Ram");
        rechargeHistoryData.setCre("08-02-2019");
        rechargeHistoryData.setCdt("08-02-2019");
        rechargeHistoryData.setOpe("1445456");
        rechargeHistoryData.setSts("45767879");
        RechargeListHistory.add(rechargeHistoryData);
        RechargeListHistory.add(rechargeHistoryData);
        RechargeListHistory.add(rechargeHistoryData);
        RechargeListHistory.add(rechargeHistoryData);




        // getActivity() supplies the adapter's context; onCreateView runs while the fragment is
        // attached, so it is available here.
        DthActivePlanAdapter rechargeListAdapter= new DthActivePlanAdapter(getActivity(),RechargeListHistory);
        rechargeListRecycler.setAdapter(rechargeListAdapter);

        return view;
    }
}
