/*
 * Shows a brief's attachment page in a WebView. It extends BottomBar, whose onCreate runs first
 * and sets up the arc menu, session and preferences; this class then replaces the content view
 * with activity_jobactivity. After configuring the WebView, onCreate checks the connection and
 * calls GetJobUrlValidation. That method requests the ViewParentFragment.getBriefListwithAcademy
 * URL, and on a non-null reply loads the attachment URL from the static ChildFragment.model. The
 * spinner is hidden when a page finishes or when that load throws.
 */
package mobi.alsanex.sul;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;

import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONObject;

public class BriefRegisterInterestWeb extends BottomBar {

    private static final String TAG = "JobsActivity_Activity";
    /**
     * These hide BottomBar's fields of the same names. BottomBar's handlers keep using the
     * instances its own onCreate created.
     */
    ConnectionDetector con;
    Session session;
    String Id_brief_category_tile, ENCc;

    SpinKitView spinKitView;
    WebView webView;

    public static ImageView logoutimage, jobimage, homeimage, feedbackimage, rewardsimage;
    public static TextView logouttxt, jobtxt, hometxt, feedbacktxt, rewardstxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobactivity);

        session = new Session(this);
        con = new ConnectionDetector(this);

        spinKitView = (SpinKitView) findViewById(R.id.spin_kit_jobactivity);
        webView = (WebView) findViewById(R.id.jobactivitypage);
        webView.setWebViewClient(new WebViewClient());

        // Replaces the plain WebViewClient set just above. Client is what hides the spinner when a
        // page finishes loading.
        webView.setWebViewClient(new Client());

        webView.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts reach MyJavaScriptInterface as the global "Android" object, which needs the
        // JavaScript setting enabled below.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Pages loaded over https may not pull http subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Form data, cache and history are wiped and caching is turned off, so every load fetches
        // fresh content.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Returning true consumes the long press, which stops the WebView from starting text
        // selection or a context menu.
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
                // Handles Back only on key release and only while WebView history exists.
                // Returning false otherwise passes the key on, so the activity's onBackPressed
                // takes over.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    webView.goBack();

                    return true;
                }

                return false;
            }
        });

        if (con.isConnectingToInternet()) {

            GetJobUrlValidation();

        } else {

            con.Internetconnection();
        }
    }


    private void GetJobUrlValidation() {
            if (con.isConnectingToInternet()) {

                // The reply's content is never read. Only whether it is null decides what gets
                // loaded.
                String getBriefList = ViewParentFragment.getBriefListwithAcademy;

                Log.e(TAG, "GetJobUrlValidation: " + getBriefList);

                JsonObjectRequest jsonObjReq = new JsonObjectRequest(getBriefList, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e(TAG, "onResponseEEE: " + response);

                                if (response != null) {

                                    try {
                                        // Any exception here, for example when ChildFragment.model
                                        // was never set, is caught, and then only the spinner is
                                        // hidden.
                                        String url = ChildFragment.model.getBrief_attachement_url();
                                        webView.loadUrl(url);
                                        Log.e("url>>>", url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        spinKitView.setVisibility(View.GONE);
                                    }

                                } else {
                                    webView.loadUrl("http://www.learnova.example/repository/commingsoon.html");
                                }
                            }

                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A request error shows the detector's busy-network notice, and nothing is
                        // loaded.
                        con.network_busy();
                    }
                }
                );

                NetworkController.getRequestQueue(this).add(jsonObjReq);

            } else {
                con.Internetconnection();
            }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onPageStarted does nothing, so once the first page finishes the spinner stays hidden for
     * later navigations.
     */
    public class Client extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                spinKitView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
