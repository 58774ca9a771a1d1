/*
 * Displays ResponceJsonData items as RecyclerView rows inflated from service_list_view, showing
 * sno, des, snm and a reformatted edt. onCreateViewHolder inflates a row, and MyViewHolder finds
 * its TextViews once. onBindViewHolder fills them for each position, parsing edt from one date
 * pattern into a more readable one. The constructor's list is both the data and the item count and
 * is kept by reference.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DthRequestAdapter extends RecyclerView.Adapter<DthRequestAdapter.MyViewHolder> {
    List<ResponceJsonData> rechargeHistories;
    Context context;
    /**
     * Shared by every bind. It is assigned on each bind with a non-empty edt before being shown,
     * so it holds only the most recently bound row's text.
     */
    String dateTime;
    int[] flags;
    LayoutInflater inflter;

    public DthRequestAdapter(FragmentActivity context, List<ResponceJsonData> rechargeHistories) {
        this.context = context;
        this.rechargeHistories = rechargeHistories;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row; the parent supplies the
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ResponceJsonData viewModels = rechargeHistories.get(position);


        // Each text field is set to its value, or to empty text when null or empty, so a reused
        // holder never keeps a previous row's text.
        if (viewModels.getSno() != null && !viewModels.getSno().isEmpty()) {
            holder.serviceNumber.setText(viewModels.getSno());
        } else {
            holder.serviceNumber.setText("");
        }
        if (viewModels.getDes() != null && !viewModels.getDes().isEmpty()) {
            holder.description.setText(viewModels.getDes());
        } else {
            holder.description.setText("");
        }
        if (viewModels.getSnm() != null && !viewModels.getSnm().isEmpty()) {
            holder.provider.setText(viewModels.getSnm());
        } else {
            holder.provider.setText("");
        }
        // Two formatters are built on every such bind. Both use the device's default locale, which
        // decides the month abbreviation and the AM/PM marker.
        if (viewModels.getEdt() != null && !viewModels.getEdt().isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            // Output is the abbreviated month name, day, year and a 12-hour time with a marker.
            // For example, a time part of 14:07:09 in the input becomes 2:07 PM, and the seconds
            // are dropped.
            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd yyyy h:mm a");
            try {
                // parse expects day-month-year with a 24-hour time, separated by dashes and
                // colons. Text whose beginning does not fit that pattern throws ParseException.
                Date date = sdf.parse(viewModels.getEdt());
                dateTime = sdf2.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                // When parsing fails, the raw edt string is shown unchanged, so the row still
                // displays a date.
                dateTime = viewModels.getEdt();
            }

            holder.date.setText(dateTime);
        } else {
            holder.date.setText("");
        }

    }


    @Override
    public int getItemCount() {
        // Comes from the same list read in onBindViewHolder.
        return rechargeHistories.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView description, provider, date, serviceNumber, status;


        public MyViewHolder(@NonNull View view) {
            super(view);
            // Ids and fields do not share names. For example, serviceNumber is user_mobileNumber
            // and description is user_transaction.
            serviceNumber = (TextView) view.findViewById(R.id.user_mobileNumber);
            description = (TextView) view.findViewById(R.id.user_transaction);
            provider = (TextView) view.findViewById(R.id.user_provider);
            date = (TextView) view.findViewById(R.id.user_date);
            status = (TextView) view.findViewById(R.id.user_status);
        }
    }


}
