/*
 * Fetches the current user's general notifications from Url.getUniversityNotificationList and
 * shows them grouped by day in an ExpandableListView. onCreateView starts the load only when
 * ConnectionDetector reports a connection. MethodNotificationJson parses each item into a
 * NotificationModule, cuts each timestamp down to its date part, and collects the distinct dates
 * as group headers. Each header then maps to its notifications in stringListHashMap, which
 * CustomExpandableListAdapter_1 renders. An empty array hides the list and shows the
 * noNotifygendral message instead.
 */
package mobi.alsanex.sul;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.alsanex.sul.module.NotificationModule;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GendralNotification extends Fragment {
    private static final String TAG = "GendralNotification";
    SpinKitView spinKitView;
    RecyclerView notificationlist;
    ConnectionDetector con;
    /**
     * MethodNotificationJson fills this list and clears it first on each response, so each load
     * replaces what earlier loads added.
     */
    private ArrayList<NotificationModule> modules=new ArrayList<>();
    NotificationAdaptor notificationAdaptor;
    Session session;
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;

    /**
     * Maps each date header to the notifications sharing that date. It is not cleared between
     * loads, so a key from an earlier load stays until the same date is put again.
     */
    HashMap<String, List<NotificationModule>> stringListHashMap= new HashMap<>();

    private TextView noNotifygendral;


    public GendralNotification() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps modules and stringListHashMap across configuration changes,
        // while onCreateView reloads the data.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_gendralnotification, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        spinKitView = (SpinKitView) v.findViewById(R.id.spin_kit_general);

        expandableListView = (ExpandableListView) v.findViewById(R.id.expandableListViewgeneral);

        noNotifygendral=v.findViewById(R.id.noNotifygendral);
        if (con.isConnectingToInternet())
            MethodNotificationJson();
        else
            con.Internetconnection();

        return v;
    }

    /**
     * Shows a FadingCircle spinner, fetches the list for the session UID, and hides the spinner in
     * both the success and error listeners.
     */
    private void MethodNotificationJson() {
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
       String url = Url.getUniversityNotificationList+"id_user="+session.getUid();
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                spinKitView.setVisibility(View.GONE);
                try {
                    // A response without the general_notification key throws JSONException, which
                    // is logged. The spinner is already hidden and the list keeps its previous
                    // adapter.
                    JSONArray jsonArray = response.getJSONArray("general_notification");
                    modules.clear();
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            NotificationModule notificationModule = new NotificationModule();
                            notificationModule.setId_content_notifcation(jsonObject.getString("id_content_notifcation"));
                            notificationModule.setId_academic_tile(jsonObject.getString("id_academic_tile"));
                            notificationModule.setId_brief_category_tile(jsonObject.getString("id_brief_category_tile"));
                            notificationModule.setNotifcation_title(jsonObject.getString("notifcation_title"));
                            notificationModule.setNotification_message(jsonObject.getString("notification_message"));
                            notificationModule.setStatus(jsonObject.getString("status"));
                            String updatedDatetime = jsonObject.getString("updated_datetime");
                            // Drops the last 9 characters. For a value ending in " 10:15:00" (a
                            // space plus hh:mm:ss), only the day part remains, so notifications
                            // from the same day share one header.
                            notificationModule.setUpdated_datetime(updatedDatetime.substring(0,updatedDatetime.length()-9));
                            modules.add(notificationModule);
                        }




                        List<String> headerLi = new ArrayList<String>();

                        for (int i = 0; i < modules.size(); i++) {
                            headerLi.add(modules.get(i).getUpdated_datetime());
                        }

                        // Passing the dates through a HashSet removes duplicates. The headers then
                        // follow the set's iteration order, not the server's order.
                        Set<String> dedupSet = new HashSet<String>();
                        dedupSet.addAll(headerLi);
                        headerLi.clear();
                        headerLi.addAll(dedupSet);
                        // For each header, this scans all modules and keeps those whose date
                        // matches case-insensitively. For example, 3 headers over 10 modules make
                        // 30 comparisons.
                        for (int i = 0; i < headerLi.size(); i++){
                            String s = headerLi.get(i);
                            List<NotificationModule>notificationModules = new ArrayList<>();
                            for (int j=0; j<modules.size();j++){
                                NotificationModule notificationModule1 = modules.get(j);
                                if(s.equalsIgnoreCase(notificationModule1.getUpdated_datetime())){
                                    notificationModules.add(notificationModule1);
                                }
                            }
                            stringListHashMap.put(s,notificationModules);
                            // The adapter is rebuilt and set on every pass, each time over the
                            // full header list. Only after the last pass does the map hold a group
                            // for every header.
                            expandableListAdapter = new CustomExpandableListAdapter_1(getActivity(), headerLi, stringListHashMap);
                            expandableListView.setAdapter(expandableListAdapter);
                        }



                    }else {
                        // The empty branch hides the list and shows the no-notification text.
                        expandableListView.setVisibility(View.GONE);
                        noNotifygendral.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinKitView.setVisibility(View.GONE);
                // Hides the spinner and hands the failure to ConnectionDetector.network_busy.
                con.network_busy();

            }
        });
        try {
            // Queues the request on the shared Volley queue. A NullPointerException from a missing
            // context is caught, and the load is skipped.
            NetworkController.getRequestQueue(getContext()).add(objectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }
}
