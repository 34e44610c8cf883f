/*
 * Shows a leaderboard web page in a WebView, with the page address taken from the URLS argument
 * and a SpinKit spinner shown while each page loads. The WebView exposes MyJavaScriptInterface as
 * Android. The page is requested before the connection check, and that check only calls
 * ConnectionDetector's Internetconnection when the device is offline.
 */
package mobi.alsanex.sul.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.youtube.player.YouTubePlayer;
import com.kaopiz.kprogresshud.KProgressHUD;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class Showleaderboard extends Fragment {
    ConnectionDetector con;
    KProgressHUD hud;
    TextView leader_specialmetricscore, leader_currency_value;
    ImageView leader_editbtn, leader_tileactivity;
    ProgressDialog pDialog;
    Session session;
    WebView webView;
    private static final String TAG = "Showleaderboard";
    public YouTubePlayer videoPlayer;
    SpinKitView spinKitView;


    public Showleaderboard() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the fragment object across configuration changes; the view
        // and WebView are still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.leaderboard_activity, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        // The fragment must be created with arguments holding URLS, since getArguments is
        // dereferenced here without a check.
        String url = getArguments().getString("URLS");
        spinKitView = view.findViewById(R.id.spin_kit);

        webView = (WebView) view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        // Replaces the plain client set before it, so Client drives the spinner.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Overrides the LOAD_NO_CACHE set just before, leaving LOAD_DEFAULT in effect after the
        // cache was cleared.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Consuming long clicks blocks text selection and the context menu in the page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        // Loads without waiting for the connection check below, so an offline device still
        // attempts the page.
        webView.loadUrl(url);
        Log.e("dash", url);

        if (!con.isConnectingToInternet()) {
            con.Internetconnection();
        }

        return view;
    }



    /**
     * Fetches the session user's score and writes userscore into leader_currency_value and
     * currency_value into leader_specialmetricscore; errors leave the labels as they are.
     */
    private void GetgetUserScore() {
        JsonObjectRequest jor = new JsonObjectRequest(Url.getUserScore + "UID="
                + session.getUid() + "&OID=" + session.getOid(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {


                        try {
                            int userscore = object.getInt("userscore");
                            leader_currency_value.setText(String.valueOf(userscore));
                            leader_specialmetricscore.setText(object.getString("currency_value"));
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
            NetworkController.getRequestQueue(getContext()).add(jor);
        } catch (NullPointerException nl) {
            nl.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public class Client extends WebViewClient {
        ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // A new FadingCircle drawable is set on every page start before the spinner is shown;
            // onPageFinished hides it again.
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);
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
