/*
 * Shows Notification_Class items using notification_list_layout, each row with a message, a date
 * and an icon chosen from the item's type string. getView inflates a row only when no convertView
 * is offered, and keeps its three views in a ViewHolder tag. Every call then rewrites both texts
 * and the icon, so recycled rows never show an earlier item's data.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.Notification_Class;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<Notification_Class> {
    Context context;
    List<Notification_Class> notificationList;
    LayoutInflater inflter;
    int[] flags;


    public NotificationAdapter(Context context, List<Notification_Class> notificationList) {
        // No text view id is given to ArrayAdapter, because getView here builds every row itself.
        super(context, R.layout.notification_list_layout, notificationList);
        this.context = context;
        this.notificationList = notificationList;
    }


    @Override
    public int getCount() {
        return notificationList.size();
    }

    public class ViewHolder {
        TextView message;
        TextView date;
        ImageView notificationsImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // getCount reads this same list, so every position passed in indexes it directly.
        Notification_Class rowItem = notificationList.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.notification_list_layout, parent, false);

            holder = new ViewHolder();
            holder.message = (TextView) convertView.findViewById(R.id.notificationMessage);
            holder.date = (TextView) convertView.findViewById(R.id.notificationDate);
            holder.notificationsImage = (ImageView) convertView.findViewById(R.id.notificationImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A null or empty message or date clears that TextView.
        if (rowItem.getMessage() != null && !rowItem.getMessage().isEmpty()) {
            holder.message.setText(rowItem.getMessage());
        } else {
            holder.message.setText("");
        }
        if (rowItem.getDate() != null && !rowItem.getDate().isEmpty()) {
            holder.date.setText(rowItem.getDate());
        } else {
            holder.date.setText("");
        }


        // getType must not be null, or equals throws a NullPointerException. Types "1" to "4" pick
        // the warning, alert, success and failure icons. Any other type shows no image.
        holder.notificationsImage.setImageDrawable(null);
        // The four checks are separate ifs, but a string can equal at most one of the values, so
        // at most one icon is set. For example, type "3" leaves only the success drawable after
        // the reset to null.
        if (rowItem.getType().equals("1")) {
            holder.notificationsImage.setImageResource(R.drawable.warning);

        }
        if (rowItem.getType().equals("2")) {
            holder.notificationsImage.setImageResource(R.drawable.alert);
        }
        if (rowItem.getType().equals("3")) {
            holder.notificationsImage.setImageResource(R.drawable.success);
        }
        if (rowItem.getType().equals("4")) {
            holder.notificationsImage.setImageResource(R.drawable.failure);
        }
        return convertView;
    }

}
