/*
 * Feeds an ExpandableListView with notification rows grouped under string headers. `strings` gives
 * the group order, and each of its entries is the key into `listHashMap` for that group's
 * `NotificationModule` children. Group rows show the header in bold. Child rows show a title and
 * message, alternate their background colour by position and, on tap, start
 * `ContentNotificationActivitySecond` with the module's fields as extras. Every header in
 * `strings` must be a key in the map, because child lookups use the map result directly.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.ContentNotificationActivitySecond;
import mobi.alsanex.sul.module.NotificationModule;

public class ReadMoreAssessmentAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "CustomExpandableListAda";
    private Context context;
    /**
     * Group headers in display order; the entry at index i is group position i.
     */
    private List<String> strings;
    /**
     * Maps each header to its children. A header with no entry here makes `getChild` and
     * `getChildrenCount` throw a NullPointerException.
     */
    private HashMap<String,List<NotificationModule>> listHashMap;
    public ReadMoreAssessmentAdapter(Context context,List<String> strings,HashMap<String,List<NotificationModule>> listHashMap){
        this.context=context;
        this.strings=strings;
        this.listHashMap=listHashMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group's header first, then indexes that header's list, so `childPosition`
        // must be below `getChildrenCount` for the same group.
        return this.listHashMap.get(this.strings.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are just positions and are unique only within one group; `hasStableIds` reports false to
     * match.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final NotificationModule notificationModule=(NotificationModule) getChild(groupPosition,childPosition);
        // A recycled row is reused as is. Only a null `convertView` is inflated, with no parent,
        // so every view below is rebound on each call.
        if(convertView==null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_notification, null);
        }
        TextView title=(TextView)convertView.findViewById(R.id.titlenotification);
        TextView message=(TextView)convertView.findViewById(R.id.messagenotification);
        TextView datenotify=(TextView)convertView.findViewById(R.id.datenotify);
        LinearLayout layoutnotify=(LinearLayout)convertView.findViewById(R.id.layoutnotify);

        Boolean isEven = true;
        // Even child positions get a pale yellow background and odd ones white, so children 0, 1,
        // 2 come out yellow, white, yellow. Both branches set a colour, so a recycled row never
        // keeps its previous shade.
        if (childPosition % 2 == 0){
            isEven=true;
        }else{
            isEven=false;
        }

        if(isEven==true){
            layoutnotify.setBackgroundColor(Color.parseColor("#FFFFE0"));
        }else {
            layoutnotify.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The listener is replaced on every bind, so it captures the module for the current
        // position rather than the one the recycled row showed before.
        layoutnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys must match what `ContentNotificationActivitySecond` reads.
                // `MESSAGE_SECOND` and `MESSAGE` are filled from two different getters.
                Intent intent = new Intent(context, ContentNotificationActivitySecond.class);
                intent.putExtra("TITLE_SECOND", notificationModule.getNotifcation_title());
                intent.putExtra("MESSAGE_SECOND", notificationModule.getNotification_message());
                intent.putExtra("MESSAGE", notificationModule.getMessage());
                intent.putExtra("Id_academic_tile", notificationModule.getId_academic_tile());
                intent.putExtra("Updated_datetime", notificationModule.getUpdated_datetime());
                intent.putExtra("Tile_code", notificationModule.getTile_code());
                context.startActivity(intent);
            }
        });
        title.setText(String.valueOf(notificationModule.getNotifcation_title()));
        message.setText(String.valueOf(notificationModule.getMessage()));

        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listHashMap.get(this.strings.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.strings.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupTitle=(String)getGroup(groupPosition);
        if(convertView==null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.listTitle);
        // Bold is applied on every bind because a recycled view keeps whatever style it already
        // had.
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(groupTitle);
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return this.strings.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
