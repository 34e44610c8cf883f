/*
 * Hosts a web page inside a fragment. It builds a page address that carries the session's UID and
 * OID as query parameters and loads it into a WebView with JavaScript, DOM storage and a
 * JavaScript bridge named Android. A spinner shows while the page loads, and the Client callback
 * hides it when a page finishes. Without a connection, ConnectionDetector.Internetconnection is
 * called and no page is loaded. Creating the view also makes MainActivity's static mainmenu
 * visible.
 */
package mobi.alsanex.sul.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class gamificationConsultantWeb extends Fragment {


    private static final String TAG = "JobsActivity_Activity";

    public static TextView hometxt, jobtxt, logouttxt, rewardstxt, feedbacktxt;
    public static ImageView homeimage, jobimage, logoutimage, rewardsimage, feedbackimage;

    ImageView carrer_editbtn_Academy,carrer_tileactivity;
    TextView carrer_value_Acamady,carrer_specialmetricscore_Acamady;


    WebView webView;
    ConnectionDetector con;
    Session session;
    SpinKitView spinKitView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_jobactivity, container, false);
        // MainActivity's static mainmenu must already be set when this view is created.
        MainActivity.mainmenu.setVisibility(View.VISIBLE);

        session = new Session(getActivity());
        con = new ConnectionDetector(getActivity());

        spinKitView=rootView.findViewById(R.id.spin_kit_jobactivity);

        // UID and OID are read from the stored session and appended as they are, so the page
        // identifies the user from the query string.
        final String myurl = "http://www.jobconsole.example/SULJobConsoleproduction/Employee/business_partner_sep?UID="+session.getUid()+"&OID="+session.getOid();



        webView = rootView.findViewById(R.id.jobactivitypage);
        webView.setWebViewClient(new WebViewClient());
        // Client replaces the WebViewClient set on the line above, so navigation stays inside this
        // WebView and page completion reaches Client.onPageFinished.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts can call MyJavaScriptInterface through the global object Android once
        // JavaScript is enabled on the next line.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Form data, cache and back history are wiped, and LOAD_NO_CACHE then overrides the
        // LOAD_DEFAULT set above, so each load is fetched from the network.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Overview mode together with a wide viewport scales the page out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Returning true consumes every long press, and with long clicks disabled the default
        // long-press handling never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.canGoBack();

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled on key release and only while the WebView has history; on the
                // first page the listener returns false, so the key goes on to the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });



        if (con.isConnectingToInternet()) {

            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            // The spinner stays visible until Client.onPageFinished hides it.
            spinKitView.setVisibility(View.VISIBLE);
            Log.e(TAG,"URLLLLLLLL: "+myurl);

            webView.loadUrl(myurl);
        } else {
            // Offline no load is attempted, and nothing here retries later.
            con.Internetconnection();
        }


        return rootView;
    }

    private void GetgetUserScore() {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Url.getUserScore+"UID="+session.getUid()+"&OID="+session.getOid(),null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    response.getString("userscore");
                    int values=response.getInt("userscore");
                    carrer_value_Acamady.setText(String.valueOf(values));
                    carrer_specialmetricscore_Acamady.setText(response.getString("currency_value"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(getActivity());
            requestQueue.add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Hides the loading spinner whenever any page finishes, including later navigations inside the
     * WebView; exceptions from touching the spinner are caught and printed.
     */
    public class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                spinKitView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
