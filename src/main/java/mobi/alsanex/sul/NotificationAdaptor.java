/*
 * Binds a list of NotificationModule items to RecyclerView rows that show a title, a message and a
 * shortened timestamp, with row backgrounds alternating by position. The adapter keeps the
 * caller's list by reference, so it shows whatever the list holds once the caller notifies it of
 * changes.
 */
package mobi.alsanex.sul;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobi.alsanex.sul.module.NotificationModule;

public class NotificationAdaptor extends RecyclerView.Adapter<NotificationAdaptor.ViewHolder> {
    private static final String TAG = "NotificationAdaptor";
    private Context context;
    private ArrayList<NotificationModule> arrayList = new ArrayList<>();

    public NotificationAdaptor(Context context, ArrayList<NotificationModule> list) {
        this.context = context;
        this.arrayList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_notification, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        NotificationModule notificationModule = arrayList.get(i);
        viewHolder.titlenotification.setText(notificationModule.getNotifcation_title());
        viewHolder.messagenotification.setText(notificationModule.getNotification_message());
        String datenotify = notificationModule.getUpdated_datetime();
        // Drops the last nine characters. For example, a 19-character timestamp keeps its first
        // 10. A value shorter than nine characters throws StringIndexOutOfBoundsException, and a
        // null one throws NullPointerException.
        String date = datenotify.substring(0, datenotify.length() - 9);
        viewHolder.datenotify.setText(date);
        int pos = i;
        Boolean num = false;
        // Even positions get one fixed colour and odd positions another. The colour is set on
        // every bind because recycled rows keep their previous background.
        if (pos % 2 == 0){
            num = true;
        } else {
            num = false;
        }
        if (num){
            viewHolder.layoutnotify.setBackgroundColor (Color.parseColor ("#FFFFE0"));
        } else {
            viewHolder.layoutnotify.setBackgroundColor (Color.parseColor ("#FFFFFF"));
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the four row views once per created row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titlenotification, messagenotification, datenotify;
        private LinearLayout layoutnotify;

        public ViewHolder(View itemView) {
            super(itemView);
            titlenotification = itemView.findViewById(R.id.titlenotification);
            messagenotification = itemView.findViewById(R.id.messagenotification);
            datenotify = itemView.findViewById(R.id.datenotify);
            layoutnotify = itemView.findViewById(R.id.layoutnotify);
        }
    }
}
