/*
 * Loads the signed-in user's content notifications from the server when online and shows them
 * grouped by day in the expandable list. A spinner shows while the request is pending and is
 * hidden when any answer or error arrives. An empty array swaps the list for the empty-state text.
 * A failed request or a missing JSON field shows the network-busy toast and leaves the list empty.
 * Grouping keeps two structures in step: an ordered header list and a map from each header to its
 * rows, both handed to ReadMoreAssessmentAdapter.
 */
package mobi.alsanex.sul;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.alsanex.sul.adapter.ReadMoreAssessmentAdapter;
import mobi.alsanex.sul.module.NotificationModule;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "content" notifications tab: notifications that point at an academy's briefs, one group
 * per date. A row opens ContentNotificationActivitySecond (through ReadMoreAssessmentAdapter).
 */
public class ContentNotification extends Fragment {
    private static final String TAG = "ContentNotification";
    SpinKitView spinKitView;
    ExpandableListView expandableListView;
    TextView noNotifycontent;
    ConnectionDetector con;
    Session session;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public ContentNotification() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_contentnotification, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        spinKitView = v.findViewById(R.id.spin_kit_content);
        expandableListView = v.findViewById(R.id.expandableListViewcontect);
        noNotifycontent = v.findViewById(R.id.noNotifycontent);

        // When offline no request is made and the spinner never shows; the list stays empty apart
        // from the toast.
        if (con.isConnectingToInternet())
            MethodNotificationJson();
        else
            con.Internetconnection();
        return v;
    }

    private void MethodNotificationJson() {
        spinKitView.setIndeterminateDrawable(new FadingCircle());
        spinKitView.setVisibility(View.VISIBLE);
        String url = Url.getUniversityNotificationList + "id_user=" + session.getUid();
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so the spinner also goes away when parsing fails.
                spinKitView.setVisibility(View.GONE);
                try {
                    // A missing "content_notification" key throws JSONException and ends in the
                    // network-busy toast.
                    JSONArray jsonArray = response.getJSONArray("content_notification");
                    if (jsonArray.length() == 0) {
                        expandableListView.setVisibility(View.GONE);
                        noNotifycontent.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Groups keep the order of their first notification in the response.
                    List<String> headers = new ArrayList<>();
                    // HashMap has no order, so headers carries the group order.
                    HashMap<String, List<NotificationModule>> groups = new HashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        NotificationModule notificationModule = new NotificationModule();
                        // Each getString throws if its field is absent, which drops the whole list
                        // rather than just one row.
                        notificationModule.setId_content_notifcation(jsonObject.getString("id_content_notifcation"));
                        notificationModule.setId_academic_tile(jsonObject.getString("id_academic_tile"));
                        notificationModule.setId_brief_category_tile(jsonObject.getString("id_brief_category_tile"));
                        notificationModule.setNotifcation_title(jsonObject.getString("notifcation_title"));
                        notificationModule.setNotification_message(jsonObject.getString("notification_message"));
                        notificationModule.setMessage(jsonObject.getString("message"));
                        notificationModule.setTile_code(jsonObject.getString("tile_code"));
                        notificationModule.setCategory_tile(jsonObject.getString("category_tile"));
                        notificationModule.setStatus(jsonObject.getString("status"));
                        String updatedDatetime = jsonObject.getString("updated_datetime");
                        // Drops " HH:MM:SS", so the date alone is the group key.
                        String date = updatedDatetime.substring(0, updatedDatetime.length() - 9);
                        notificationModule.setUpdated_datetime(date);
                        // Only the first notification of a date creates the header and its empty
                        // group; later ones of that date are appended to it.
                        if (!groups.containsKey(date)) {
                            headers.add(date);
                            groups.put(date, new ArrayList<NotificationModule>());
                        }
                        groups.get(date).add(notificationModule);
                    }
                    expandableListView.setAdapter(new ReadMoreAssessmentAdapter(getActivity(), headers, groups));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is reported the same way as a failed request.
                    con.network_busy();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinKitView.setVisibility(View.GONE);
                con.network_busy();
            }
        });
        // Volley delivers both listeners on the main thread, so they may touch the views directly.
        NetworkController.getRequestQueue(getContext()).add(objectRequest);
    }
}
