/*
 * Shows traffic payment records in a RecyclerView, one traffic_list row per ResponceJsonData.
 * onBindViewHolder uses the record's getSno value to choose which identifying lines appear: "1"
 * shows the challan number, "2" shows vehicle, chassis and engine numbers, and any other value
 * shows the DL number, with the rest set to GONE. After that branch, the status, contact number,
 * date and amount lines are filled for every record. Each line carries a fixed label prefix, and
 * the holder caches every text view, so binding only sets text and visibility.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TrafficRechargeAdapter extends RecyclerView.Adapter<TrafficRechargeAdapter.MyTrafficViewHolder> {
        LayoutInflater inflter;
        int[] flags;
        Context context;
        /**
         * Held by reference; getItemCount and onBindViewHolder both read it by position.
         */
        List<ResponceJsonData> rechargeHistories;

        public TrafficRechargeAdapter(FragmentActivity activity, List<ResponceJsonData> rechargehistory){

            this.context=activity;
            this.rechargeHistories=rechargehistory;
        }



    @NonNull
    @Override
    public TrafficRechargeAdapter.MyTrafficViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent's context; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.traffic_list, viewGroup, false);
        return new TrafficRechargeAdapter.MyTrafficViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TrafficRechargeAdapter.MyTrafficViewHolder myViewHolder, int i) {
            ResponceJsonData rechargeHistory = rechargeHistories.get(i);


        // sno is compared as text, so "1" matches, but " 1" or "01" falls through to the last
        // branch.
        if (rechargeHistory.getSno().equals("1")) {
            // Every branch sets the visibility of all five identifier views, so a recycled row
            // never keeps a line shown for a different record type.
            myViewHolder.challan.setVisibility(View.VISIBLE);
            myViewHolder.vehicle.setVisibility(View.GONE);
            myViewHolder.chasis.setVisibility(View.GONE);
            myViewHolder.engine.setVisibility(View.GONE);
            myViewHolder.dl.setVisibility(View.GONE);

        // Only null is checked here, so an empty challan number still shows the label with nothing
        // after it, while null clears the line entirely.
        if (rechargeHistory.getChano() != null) {
                myViewHolder.challan.setText("Challan Number: "+ rechargeHistory.getChano().toString());
            }
            else
            {
                myViewHolder.challan.setText("");
            }

        }
        else if (rechargeHistory.getSno().equals("2")) {
            // Record type "2" shows the vehicle, chassis and engine lines together and hides the
            // challan and DL lines.
            myViewHolder.challan.setVisibility(View.GONE);
            myViewHolder.vehicle.setVisibility(View.VISIBLE);
            myViewHolder.chasis.setVisibility(View.VISIBLE);
            myViewHolder.engine.setVisibility(View.VISIBLE);
            myViewHolder.dl.setVisibility(View.GONE);
            if (rechargeHistory.getCHSNO() != null) {
                myViewHolder.chasis.setText("Chassis Number: "+ rechargeHistory.getCHSNO().toString());
            }
            else
            {
                // A null chassis number falls back to the bare label, whereas the challan branch
                // clears its text.
                myViewHolder.chasis.setText("Chassis Number: ");
            }
            if (rechargeHistory.getENGNO() != null) {
                myViewHolder.engine.setText("Engine Number: "+ rechargeHistory.getENGNO().toString());
            }
            else
            {
                myViewHolder.engine.setText("Engine Number: ");
            }
            if (rechargeHistory.getVehno() != null) {
                myViewHolder.vehicle.setText("Vehicle Number: "+ rechargeHistory.getVehno().toString());
            }
            else
            {
                myViewHolder.vehicle.setText("Vehicle Number: ");
            }

        }
        else {
            // Any sno other than "1" or "2" lands here; for example, sno "3" with getDlno "AB12"
            // shows "DL Number: AB12" and hides the other four identifier lines.
            myViewHolder.challan.setVisibility(View.GONE);
            myViewHolder.vehicle.setVisibility(View.GONE);
            myViewHolder.chasis.setVisibility(View.GONE);
            myViewHolder.engine.setVisibility(View.GONE);
            myViewHolder.dl.setVisibility(View.VISIBLE);
            if (rechargeHistory.getDlno() != null && !rechargeHistory.getDlno().isEmpty()) {
                myViewHolder.dl.setText("DL Number: " + rechargeHistory.getDlno());
            }
            else
            {
                myViewHolder.dl.setText("DL Number: ");
            }
        }



        // These four lines apply to every branch and are set only when non-null and non-empty.
        // Otherwise each line falls back to its bare label.
        if (rechargeHistory.getSts() != null && !rechargeHistory.getSts().isEmpty()){
            // Example: getSts returning "SUCCESS" gives the line "Status: SUCCESS".
            myViewHolder.status.setText("Status: "+rechargeHistory.getSts());
        }
        else
        {
            myViewHolder.status.setText("Status: ");
        }

        if (rechargeHistory.getCno() != null && !rechargeHistory.getCno().isEmpty()){
            // The contact line is written into the mobileNumber view, bound to the traffic_mobile
            // id.
            myViewHolder.mobileNumber.setText("Contact Number: "+rechargeHistory.getCno());
        }
        else
        {
            myViewHolder.mobileNumber.setText("Contact Number: ");
        }
        if (rechargeHistory.getCdt() != null && !rechargeHistory.getCdt().isEmpty()){
            myViewHolder.date.setText("Date: "+rechargeHistory.getCdt());
        }
        else
        {
            myViewHolder.date.setText("Date: ");
        }
        if (rechargeHistory.getAmt() != null && !rechargeHistory.getAmt().isEmpty()){
            // Example: getAmt returning "250" shows "Amount: 250"; the value is shown as given,
            // with no number formatting.
            myViewHolder.amount.setText("Amount: "+rechargeHistory.getAmt());
        }
        else
        {
            myViewHolder.amount.setText("Amount: ");
        }

    }



        @Override
        public int getItemCount() {
            return rechargeHistories.size();
        }



        /**
         * Caches the row's text views by id, so binding touches only their text and visibility.
         */
        public  class MyTrafficViewHolder extends RecyclerView.ViewHolder{
            String sno;
            TextView username,mobileNumber,amount,date,status,challan,chasis,vehicle,engine,dl;

            public MyTrafficViewHolder(@NonNull View itemView) {
                super(itemView);
                mobileNumber=itemView.findViewById(R.id.traffic_mobile);
                amount=itemView.findViewById(R.id.traffic_amt);
                date=itemView.findViewById(R.id.traffic_date);
                status=itemView.findViewById(R.id.traffic_status);
                challan=itemView.findViewById(R.id.challan);
                chasis=itemView.findViewById(R.id.chasis);
                vehicle=itemView.findViewById(R.id.vehicle);
                engine=itemView.findViewById(R.id.engine);
                dl=itemView.findViewById(R.id.dl);
            }
        }


    }
