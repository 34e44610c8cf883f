package mobi.alsanex.sul;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import mobi.alsanex.sul.adapter.ReadMoreAssessmentAdapter;
import mobi.alsanex.sul.module.NotificationModule;

/**
 * The general-notification list: the same date-grouped expandable list as
 * ReadMoreAssessmentAdapter (the content-notification one), except that a general notification
 * has no short "message", so its row shows notification_message instead.
 */
public class CustomExpandableListAdapter_1 extends ReadMoreAssessmentAdapter {

    public CustomExpandableListAdapter_1(Context context, List<String> strings, HashMap<String, List<NotificationModule>> listHashMap) {
        super(context, strings, listHashMap);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        NotificationModule notificationModule = (NotificationModule) getChild(groupPosition, childPosition);
        TextView message = (TextView) view.findViewById(R.id.messagenotification);
        message.setText(String.valueOf(notificationModule.getNotification_message()));
        return view;
    }
}
