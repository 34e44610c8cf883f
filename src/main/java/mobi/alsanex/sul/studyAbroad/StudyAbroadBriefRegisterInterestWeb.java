/*
 * Shows one brief's attachment page in a WebView inside a BottomBar screen. onCreate sets up the
 * WebView: JavaScript with an "Android" bridge, no caching, long-press suppressed and the back key
 * walking WebView history. If a connection is reported, it then calls GetJobUrlValidation. That
 * method sends a Volley JSON request to the URL in
 * StudyAbroadViewParentFragment.getBriefListwithAcademy, and on a non-null reply loads the
 * attachment URL from the static StudyAbroadChildFragment.model, so both statics must be set
 * before this screen opens. The spinner is hidden by Client when a page finishes, or when reading
 * or loading the URL throws.
 */
package mobi.alsanex.sul.studyAbroad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;

import mobi.alsanex.sul.BottomBar;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONObject;

public class StudyAbroadBriefRegisterInterestWeb extends BottomBar {

    Session session;
    public static TextView hometxt, feedbacktxt, rewardstxt, logouttxt, jobtxt;
    public static ImageView homeimage, feedbackimage, rewardsimage, logoutimage, jobimage;
    SpinKitView spinKitView;
    ConnectionDetector con;
    WebView webView; String ENCc, Id_brief_category_tile;
    /**
     * Log tag shared by every log call in this activity except the "url>>>" line.
     */
    private final static String TAG = "JobsActivity_Activity";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobactivity);
        MainActivity.mainmenu.setVisibility(View.VISIBLE);



        session = new Session(StudyAbroadBriefRegisterInterestWeb.this);
        con = new ConnectionDetector(StudyAbroadBriefRegisterInterestWeb.this);
        spinKitView = (SpinKitView) findViewById(R.id.spin_kit_jobactivity);


        webView = (WebView) findViewById(R.id.jobactivitypage);
        webView.setWebViewClient(new WebViewClient());
        // Client replaces the plain client set just above; Client is what hides the spinner when a
        // page finishes.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts reach MyJavaScriptInterface as the global "Android"; JavaScript is switched
        // on by the next line, before any page is loaded.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // An HTTPS page may not pull HTTP subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Form data, cache and history are cleared, and LOAD_NO_CACHE below makes each load go to
        // the network rather than reuse stored copies.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Returning true consumes the long press, so no selection or context menu appears.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.canGoBack();
        // On ACTION_UP with history, the WebView goes back and the key is consumed; ACTION_DOWN,
        // and UP with no history, return false so the activity handles back.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (webView.canGoBack()) {
                            webView.goBack();


                            return true;
                        }
                    } else {
                        return false;
                    }

                }
                return false;
            }
        });
        // Connectivity is checked here and again inside GetJobUrlValidation; offline, only
        // Internetconnection is called and nothing loads.
        if (con.isConnectingToInternet()) {
            GetJobUrlValidation();
        } else {

            con.Internetconnection();

        }


    }

    private void GetJobUrlValidation() {
        if (con.isConnectingToInternet()) {

            String strurl = StudyAbroadViewParentFragment.getBriefListwithAcademy;
            Log.e(TAG, "GetJobUrlValidation: " + strurl);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(strurl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonobject) {
                    Log.e(TAG, "onResponseEEE: " + jsonobject);
                    // The reply body is only null-checked; the page shown comes from the static
                    // model, not from the JSON.
                    if (jsonobject != null) {


                        try {

                            String url = StudyAbroadChildFragment.model.getBrief_attachement_url();
                            webView.loadUrl(url);
                            Log.e("url>>>", url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            spinKitView.setVisibility(View.GONE);
                            con.network_busy();
                        }
                    } else {

                        // A null reply loads a fixed placeholder page instead.
                        webView.loadUrl("http://www.studyportal.example/repository/commingsoon.html");


                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {

                    // A Volley failure only shows the busy notice.
                    con.network_busy();


                }

            });
            NetworkController.getRequestQueue(StudyAbroadBriefRegisterInterestWeb.this).add(jsonObjectRequest);
        } else {

            con.Internetconnection();


        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Manage GoBack Button Action

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Builds the parent activity's intent from the manifest; the flags bring an
                // existing instance forward instead of stacking a new one, and finish removes this
                // screen.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * onPageFinished fires for each page, including ones reached by back navigation; the try keeps
     * a spinner failure from reaching the WebView callback.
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
