/*
 * Lists EcCategoryDetList entries as tappable RecyclerView rows from ec_category_list, each
 * showing the entry's eCN text. Tapping a row packs that entry's eCI and cID into a Bundle and
 * starts WalletActivity with it, using the activity passed to the constructor. The constructor's
 * list supplies both the rows and their count.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.WalletActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.EcCategoryDetList;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class EcCategoryDetAdapter extends RecyclerView.Adapter<EcCategoryDetAdapter.MyViewHolder> {
    List<EcCategoryDetList> rechargeHistories;
    Context context;
    int[] flags;
    LayoutInflater inflter;

    public EcCategoryDetAdapter(FragmentActivity context, List<EcCategoryDetList> rechargeHistories) {
        this.context = context;
        this.rechargeHistories = rechargeHistories;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ec_category_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        EcCategoryDetList getDataAdapter1 = rechargeHistories.get(position);
        // eCN is set without a null check, so a null value gives the view empty text.
        holder.categoryList.setText(getDataAdapter1.geteCN());

        // Opens the wallet screen for the tapped category
        holder.categoryList.setOnClickListener(view -> {
            // The listener is replaced on every bind and captures this bind's entry, so a reused
            // holder always opens the entry it currently shows.
            Bundle bundle = new Bundle();
            String crid = getDataAdapter1.geteCI();
            String cusId = getDataAdapter1.getcID();
            // The receiving screen has to read these exact key strings, so renaming either key
            // breaks the hand-off.
            bundle.putString("categoryID", crid);
            bundle.putString("customerID", cusId);

            Intent intent = new Intent(context, WalletActivity.class);
            intent.putExtras(bundle);
            // The context is the FragmentActivity from the constructor, so the activity starts
            // from an activity context without setting a new-task flag.
            context.startActivity(intent);
        });
    }


    @Override
    public int getItemCount() {
        // Matches the list used by onBindViewHolder, so every bound position exists.
        return rechargeHistories.size();
    }


    /**
     * Keeps the row's one TextView, which also receives the click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView categoryList;


        public MyViewHolder(@NonNull View view) {
            super(view);


            categoryList = (TextView) view.findViewById(R.id.ec_category);
        }
    }


}
