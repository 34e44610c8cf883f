/*
 * Shows a user's name, picture and reading statistics, fetched from a profile endpoint built from
 * the user and organisation ids held in Session. onCreateView fills in the name and image from
 * Session straight away, then getBriefDetails sends a Volley GET while a progress dialog is up. A
 * successful response goes to GetChartMethod, which fills the counters, the star rating and a
 * three-bar chart of top scores. An error response only closes the progress dialog, so those
 * fields keep their layout defaults.
 */
package mobi.alsanex.sul;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileFragment extends Fragment {

    TextView Username, Read, Unread, Totalcount, Average;
    private static final String TAG = "MyProfileFragment";
    ImageView User_image;
    Session session;
    ProgressDialog pDialog;

    private RatingBar ratingBar;
    /**
     * This is static, so every instance shares it, and each onCreateView rewrites it.
     */
    private static String PROFILE_API;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is kept across configuration changes, so onCreate runs once but
        // onCreateView, and therefore the request, runs again for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_profile, container, false);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        Read = (TextView) view.findViewById(R.id.read);
        Unread = (TextView) view.findViewById(R.id.unread);
        Totalcount = (TextView) view.findViewById(R.id.totalcount);
        Average = (TextView) view.findViewById(R.id.average);
        Username = (TextView) view.findViewById(R.id.username);
        User_image = (ImageView) view.findViewById(R.id.user_image);
        //========Session===========
        session = new Session(getContext());
        Username.setText(session.getUserfname());
        // Picasso loads the image in the background and sets it on the view when it arrives.
        Picasso.with(getContext()).load(session.getUserImage()).into(User_image);
        PROFILE_API = "http://www.appserver.example/sulapibeta/api/UserDetails?userId=" + session.getUid()
                + "&orgId=" + session.getOid();
        getBriefDetails(PROFILE_API);

        return view;
    }

    //=========ChartView===========
    private void getBriefDetails(String url) {
        // Shown before the request is queued, and cancelled in both the success and the error
        // listener.
        pDialog = ProgressDialog.show(getContext(), "Please wait...", "Loading...", false);
        pDialog.setIndeterminate(true);

        Log.e(TAG, "PROFILE_API: " + url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "onResponse: "+ response );
                        pDialog.cancel();
                        GetChartMethod(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.cancel();
                    }
                }
        );

        try {
            // Volley delivers both listeners on the main thread, so they can touch views and the
            // dialog directly.
            NetworkController.getRequestQueue(getContext()).add(jsonObjReq);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }

    }

    private void GetChartMethod(JSONObject response) {

        String topBrief1;
        View view = getView();
        // The view is null if the response arrives after the view was destroyed; returning here
        // avoids touching detached widgets.
        if (view == null) {
            return;
        }
        BarChart barChart = view.findViewById(R.id.barchart);

        try {
            // A missing field throws JSONException, which is caught below and leaves any later
            // widgets unset.
            topBrief1 = response.getString("TopBrief1");
            // getInt truncates numeric values; for example, 73.6 becomes 73.
            double avg = response.getInt("Average");
            String av = String.valueOf(avg).substring(0);
            double rat = Double.parseDouble(av);
            int mrat = (int) rat;
            // average is out of 100, rating bar shows five stars
            double doubleRating = mrat / 20.0;
            float aveg = (float) doubleRating;

            ratingBar.setRating(aveg);
            Read.setText(response.getString("ReadCount"));
            Unread.setText(response.getString("UnreadCount"));
            Totalcount.setText(response.getString("TotalCount"));
            // Shows the text form of the double, so 73 appears as "73.0".
            Average.setText(av);

            ArrayList<BarEntry> entries = new ArrayList<>();
            // Each entry pairs a score with an x index from 0 to 2, which lines it up with the
            // "1st", "2nd" and "3rd" labels below.
            entries.add(new BarEntry(response.getInt("TopBriefScore1"), 0));
            entries.add(new BarEntry(response.getInt("TopBriefScore2"), 1));
            entries.add(new BarEntry(response.getInt("TopBriefScore3"), 2));

            // The name from TopBrief1 becomes the legend label for all three bars.
            BarDataSet bardataset = new BarDataSet(entries, topBrief1);

            ArrayList<String> labels = new ArrayList<String>();
            labels.add("1st");
            labels.add("2nd");
            labels.add("3rd");

            BarData data = new BarData(labels, bardataset);
            barChart.setData(data);

            barChart.getAxisRight().setDrawGridLines(false);
            barChart.getAxisLeft().setDrawGridLines(false);
            barChart.getXAxis().setDrawGridLines(false);
            barChart.setTouchEnabled(false);
            barChart.setDescription("");


            bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
            // Bars grow in over 2000 ms.
            barChart.animateY(2000);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
