/*
 * Shows OfferView packages in a RecyclerView with price, detail, validity and plan. A tap on a row
 * copies the package price into a given EditText and closes a given AlertDialog. The apiTypeId
 * string passed to the constructor controls both formatting and taps. For "4", the price is
 * reshaped from a braced key:value form and rows get no tap handler. For any other value, a plain
 * rupee price is shown and a tap handler is set. The list, dialog and EditText come from the
 * caller; the adapter writes into them but does not create them.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.OfferView;
import adhoc.app.ctnrbuzzv2.R;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class OfferList extends RecyclerView.Adapter<OfferList.MyViewHolder> {
    Context context;
    List<OfferView> rechargeHistories;
    AlertDialog dialog;
    EditText reAmount;
    String apiData;


    /**
     * apiTypeId must not be null, since onBindViewHolder calls equals on it for every row.
     */
    public OfferList(Context context, List<OfferView> histories, AlertDialog dialog, EditText reAmount, String apiTypeId) {
        this.context = context;
        this.rechargeHistories = histories;
        this.dialog = dialog;
        this.reAmount = reAmount;
        this.apiData = apiTypeId;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OfferView rechargeHistoryModel = rechargeHistories.get(position);

        if (rechargeHistoryModel.getPackagePrice() != null && !rechargeHistoryModel.getPackagePrice().isEmpty()) {
            // For type "4", a price of "{1 Month:199}" loses its braces and has its colon
            // expanded, so the row shows "MRP: 1 Month: ₹ 199". Every colon is expanded, so
            // several key:value pairs each get their own rupee sign.
            if (apiData.equals("4")) {
                String myString = rechargeHistoryModel.getPackagePrice();
                String replaced = myString.replace("{", "").replace("}", "").replace(":", ": ₹ ");
                holder.priceView.setText("MRP: " + replaced);
            } else {
                // Other types prefix the raw price: "199" shows as "MRP: ₹ 199".
                holder.priceView.setText("MRP: ₹ " + rechargeHistoryModel.getPackagePrice());
            }

        } else {
            holder.priceView.setText("");
        }
        if (rechargeHistoryModel.getPackageDetail() != null && !rechargeHistoryModel.getPackageDetail().isEmpty()) {
            // Detail is trimmed before display, and validity and plan are trimmed the same way
            // below.
            holder.detailView.setText(rechargeHistoryModel.getPackageDetail().trim());
        } else {
            holder.detailView.setText("");
        }
        // A missing validity or plan hides that view with GONE. A present one sets it back to
        // VISIBLE.
        if (rechargeHistoryModel.getPackageValidity() != null && !rechargeHistoryModel.getPackageValidity().isEmpty()) {
            holder.validity.setVisibility(View.VISIBLE);
            holder.validity.setText("Validity : " + rechargeHistoryModel.getPackageValidity().trim());
        } else {
            holder.validity.setVisibility(View.GONE);

        }
        if (rechargeHistoryModel.getPackagePlan() != null && !rechargeHistoryModel.getPackagePlan().isEmpty()) {
            holder.plan.setVisibility(View.VISIBLE);
            holder.plan.setText("Plan Name : " + rechargeHistoryModel.getPackagePlan().trim());

        } else {
            holder.plan.setVisibility(View.GONE);
        }

        // apiData is fixed for the adapter, so either every row gets a tap handler or none does.
        if (!apiData.equals("4")) {
            holder.itemView.setOnClickListener((View.OnClickListener) view -> {
                // Writes the raw getPackagePrice value, not the "MRP: ₹" text shown, then
                // dismisses the dialog. The item is the one captured when this row was bound.
                reAmount.setText(rechargeHistoryModel.getPackagePrice());
                dialog.dismiss();
            });
        }
    }

    @Override
    public int getItemCount() {
        return rechargeHistories.size();
    }

    /**
     * Static, so it holds no reference to an OfferList instance.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView detailView;
        TextView validity;
        TextView plan;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            priceView = itemView.findViewById(R.id.price);
            detailView = itemView.findViewById(R.id.details);
            validity = itemView.findViewById(R.id.validity);
            plan = itemView.findViewById(R.id.plan_det);

        }
    }
}
