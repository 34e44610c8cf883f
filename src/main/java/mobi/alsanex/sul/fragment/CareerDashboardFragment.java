/*
 * Shows a web dashboard page in a WebView, with a loading image that the inner Client shows at
 * page start and hides at page finish. onCreateView configures the WebView and, only when
 * ConnectionDetector reports a connection, loads a URL built from GlobalData.Dashboard_URL, the
 * segment CE001 and the session's UID and OID. GetgetUserScore is a separate Volley request that
 * writes a score and a currency value from JSON into two text views.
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

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.youtube.player.YouTubePlayer;
import com.kaopiz.kprogresshud.KProgressHUD;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.careerDetail;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.universalvideoview.UniversalVideoView;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.GlobalData;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class CareerDashboardFragment extends Fragment {
    WebView webView;
    String mUrl2;

    Session session;

    ImageView tileactivity;
    TextView currency_value_Acamady, specialmetricscore_Acamady;
    ProgressDialog pDialog;
    KProgressHUD hud;
    public UniversalVideoView mVideoView;
    public YouTubePlayer videoPlayer;
    careerDetail careerDetails;
    ConnectionDetector con;
    ImageView editbtn_Academy, loadingImg;
    SpinKitView spinKitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes such as rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tile, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        loadingImg = view.findViewById(R.id.loadingImg);
        Glide.with(this).load(R.drawable.loading_small).into(loadingImg);
        webView = view.findViewById(R.id.web_descriptions_tile);
        webView.setWebViewClient(new WebViewClient());
        // Replaces the plain client set just above, so only Client gets page callbacks, and links
        // still open inside this WebView.
        webView.setWebViewClient(new Client());

        webView.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts can call MyJavaScriptInterface through the global name Android.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Form data, cache and history are wiped before the first load, and LOAD_NO_CACHE then
        // makes every request go to the network.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together these zoom the page out so its full width fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Returning true consumes every long press, so no text selection or context menu opens.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setLongClickable(false);
        if (con.isConnectingToInternet()) {
            // With UID 42 and OID 7 this requests Dashboard_URL followed by CE001/42/7, so the
            // base must already end with its own separator.
            webView.loadUrl(GlobalData.Dashboard_URL + "CE001" + "/" + session.getUid() + "/" + session.getOid());
            Log.e("url", GlobalData.Dashboard_URL + "CE001" + "/" + session.getUid() + "/" + session.getOid());
        } else {
            con.Internetconnection();
        }

        return view;
    }


    /**
     * Appends UID and OID as query parameters to Url.getUserScore; on success userscore is read as
     * an int and currency_value as a string into the two score text views.
     */
    private void GetgetUserScore() {
        JsonObjectRequest userscoreReq = new JsonObjectRequest(Url.getUserScore + "UID=" + session.getUid() + "&OID=" + session.getOid(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parsing json object response
                            // response will be a json object
                            int userscore = response.getInt("userscore");
                            // getInt throws JSONException if userscore is missing or not a number;
                            // the catch prints it and neither text view changes.
                            currency_value_Acamady.setText(String.valueOf(userscore));
                            specialmetricscore_Acamady.setText(response.getString("currency_value"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            // Errors are dropped, leaving the text views as they were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            // The app's shared RequestQueue takes the request. getContext() is null once the
            // fragment is detached; that NullPointerException is caught and logged here.
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(userscoreReq);
        } catch (NullPointerException ignored) {
            ignored.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    // Shows the loading image while a page is loading.
    public class Client extends WebViewClient {

        ProgressDialog progressDialog;

        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            // Shown again at the start of every main-frame load, including links followed inside
            // the page.
            loadingImg.setVisibility(View.VISIBLE);
        }

        public void onPageFinished(WebView view, String url) {
            // Exceptions from hiding the image are printed and do not leave the callback.
            try {
                loadingImg.setVisibility(View.GONE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
