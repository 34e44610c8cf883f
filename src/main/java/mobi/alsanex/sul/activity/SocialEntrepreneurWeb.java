/*
 * Shows a web page inside a WebView, keyed to the signed-in user by the session's UID and OID,
 * with a loading spinner that the custom client hides once a page finishes. onCreateView
 * configures the WebView (JavaScript, DOM storage, a script bridge, cache handling, blocked
 * long-press, back-key history navigation) and loads the page only when a connection is detected.
 * A separate score request fills two text views from a JSON response.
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

public class SocialEntrepreneurWeb extends Fragment {
    /**
     * Static, so these fields are shared by every instance of the fragment rather than tied to one
     * view.
     */
    public static ImageView  homeimage,jobimage,rewardsimage,feedbackimage,logoutimage;
    public static TextView hometxt,jobtxt,rewardstxt,feedbacktxt,logouttxt;
    private static final String TAG = "JobsActivity_Activity";
    SpinKitView spinKitView;
    WebView webView;
    Session session;
    ConnectionDetector con;
    TextView carrer_specialmetricscore_Acamady,carrer_value_Acamady;
    ImageView carrer_tileactivity,carrer_editbtn_Academy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.activity_jobactivity, container, false);
        MainActivity.mainmenu.setVisibility(View.VISIBLE);
        session=new Session(getActivity());
        con= new ConnectionDetector(getActivity());
        spinKitView = view.findViewById(R.id.spin_kit_jobactivity);
        // The session ids become query parameters; for example, UID 7 and OID 3 end the address
        // with "?UID=7&OID=3".
        String URL = "http://www.learning.example/SULJobConsoleproduction/Employee/social_entrepreneur_sep?UID=" + session.getUid() + "&OID=" + session.getOid();
        webView = view.findViewById(R.id.jobactivitypage);
        webView.setWebViewClient(new WebViewClient());
        // setWebViewClient keeps only the last client, so Client, which hides the spinner, is the
        // one in effect.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts reach MyJavaScriptInterface through a global object named "Android"; the
        // bridge is registered before loadUrl so the first page already sees it.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Form data, cache (including disk files) and history are wiped before the first load, so
        // the page starts without leftovers from earlier sessions.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Of the two cache-mode calls, this later one decides how loads use the cache:
        // LOAD_DEFAULT.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Returning true consumes every long press, so the WebView shows no selection or context
        // menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.canGoBack();

        webView.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release and only while the WebView has history; otherwise it
                // returns false so the host handles Back as usual.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        // With no connection the page is never requested; the work is handed to ConnectionDetector
        // instead.
        if (con.isConnectingToInternet()) {
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);
            Log.e(TAG, "URLLLLLLLL: " + URL);
            webView.loadUrl(URL);
        } else {
            con.Internetconnection();
        }

        return view;
    }
    /**
     * Only page completion matters here: onPageStarted does nothing, and onPageFinished hides the
     * spinner.
     */
    public class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Runs after each finished load, including later in-page navigations, so the
                // spinner is set GONE each time.
                spinKitView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }

    /**
     * Issues a GET to Url.getUserScore with "UID=..&OID=.." appended; the response fills the score
     * and currency views, and request errors are ignored.
     */
    private void GetgetUserScore() {
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Url.getUserScore+"UID="+session.getUid()+"&"+"OID="+session.getOid(), null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            //Parsing json object response
                            //response will be a json object
                            String resultUserScore = response.getString("userscore");
                            // getInt reads the same "userscore" key as a number, so a value of
                            // "42" shows as 42.
                            int usercore = response.getInt("userscore");
                            carrer_value_Acamady.setText(String.valueOf(usercore));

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
            // Exceptions while queuing are only printed, leaving the two views unchanged.
            NetworkController.getRequestQueue(getActivity()).add(jsonArrayRequest);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
