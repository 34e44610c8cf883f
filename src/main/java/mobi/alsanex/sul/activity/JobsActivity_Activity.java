/*
 * A fragment that shows the dashboard page in a WebView. It builds the page address from
 * Url.DashboardWebView plus the session's UID and OID, shows a spinner and, when online, loads the
 * page. Its Client keeps navigation to the dashboard's own scheme and host inside the WebView and
 * hands every other link to another app through ACTION_VIEW. It hides the spinner when a page
 * finishes. A separate method requests the user's score and currency value.
 */
package mobi.alsanex.sul.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class JobsActivity_Activity extends Fragment {


    private static final String TAG = "JobsActivity_Activity";
    Session session;
    public static TextView hometxt, jobtxt, rewardstxt, logouttxt, feedbacktxt;
    public static ImageView homeimage, jobimage, rewardsimage, logoutimage, feedbackimage;
    WebView webView;
    ImageView carrer_tileactivity, carrer_editbtn_Academy;
    ConnectionDetector con;
    TextView carrer_value_Acamady, carrer_specialmetricscore_Acamady;
    SpinKitView spinKitView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_jobactivity, container, false);

        MainActivity.arcMenu.onAnimationClose();

        session = new Session(getContext());
        con = new ConnectionDetector(getContext());

        spinKitView = (SpinKitView)rootView.findViewById(R.id.spin_kit_jobactivity);

        // The constant is joined directly to "UID=", so Url.DashboardWebView must end where a
        // query parameter can follow.
        String mUrl2 = Url.DashboardWebView + "UID=" + session.getUid() + "&OID=" + session.getOid();



        webView = (WebView) rootView.findViewById(R.id.jobactivitypage);
        webView.setWebViewClient(new WebViewClient());
        // The second setWebViewClient call replaces the first, so Client handles all page events.
        webView.setWebViewClient(new JobsActivity_Activity.Client());

        webView.getSettings().setLoadsImagesAutomatically(true);
        // Scripts in the page reach MyJavaScriptInterface through the global name "Android", built
        // on the hosting activity.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Compatibility mode lets a secure page load some insecure content that the platform
        // treats as low risk, such as images, unlike the activity's never-allow setting.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        // This later setting is the one in effect, so after clearCache empties the cache, normal
        // caching applies again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);

        // web view long click/selection text disable
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // Returning true consumes the long press, so text selection never starts.
                return true;
            }
        });
        webView.setLongClickable(false);


        // The spinner is shown here because Client.onPageStarted does nothing; later in-page
        // navigations show no spinner, and onPageFinished hides it.
        if (con.isConnectingToInternet()) {
            Sprite fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);
            Log.e(TAG, "URLLLLLLLL: " + mUrl2);
            webView.loadUrl(mUrl2);

        } else {
            con.Internetconnection();
        }

        return rootView;

    }

    private void GetgetUserScore() {
        JsonObjectRequest rqst = new JsonObjectRequest(Url.getUserScore + "UID=" + session.getUid() + "&OID=" + session.getOid(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    response.getString("userscore");
                    // getInt also accepts a numeric string, so "42" becomes 42; a missing key
                    // throws JSONException, which is caught.
                    int userscore1 = response.getInt("userscore");
                    carrer_value_Acamady.setText(String.valueOf(userscore1));
                    carrer_specialmetricscore_Acamady.setText(response.getString("currency_value"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so the views keep their current text.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Queueing failures are only printed, and the request is dropped.
        try {
            RequestQueue queue = NetworkController.getRequestQueue(getContext());
            queue.add(rqst);
        } catch (NullPointerException nq) {
            nq.printStackTrace();
        } catch (OutOfMemoryError om) {
            om.printStackTrace();
        }

    }

    //--------------------- Loading Web View--------------------------------------------------

    public class Client extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For example, a link with the dashboard's host but a different scheme goes outside. A
            // link without a host, such as mailto:, also goes outside, because
            // equalsIgnoreCase(null) is false. If the dashboard constant has no host, every link
            // goes outside.
            Uri target = Uri.parse(url);
            Uri home = Uri.parse(Url.DashboardWebView);
            if (home.getHost() != null && home.getHost().equalsIgnoreCase(target.getHost())
                    && home.getScheme() != null && home.getScheme().equalsIgnoreCase(target.getScheme())) {
                // Returning false lets the WebView load the URL itself.
                return false;
            }
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
            } catch (ActivityNotFoundException e) {
                // When no app can open the link, the error is printed and the link is dropped;
                // true is still returned, so the WebView does not load it.
                e.printStackTrace();
            }
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            try {
                // Wrapped in a try block, so a failure to hide the spinner is only printed.
                spinKitView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
