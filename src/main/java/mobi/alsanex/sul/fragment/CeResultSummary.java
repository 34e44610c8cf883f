/*
 * Shows a career-evaluation result page in a WebView, with a loading image toggled by the inner
 * Client at page start and finish. onCreateView configures the WebView, then builds the page URL
 * from a fixed result address, the evaluation code and last attempt number of the static
 * Academy_Jobs_Fragment.careerCategoryList, and the session's UID and OID, loading it only when
 * ConnectionDetector reports a connection. GetgetUserScore, a separate Volley request, reads a
 * score and a currency value from JSON into two text views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubePlayer;
import com.kaopiz.kprogresshud.KProgressHUD;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.universalvideoview.UniversalVideoView;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class CeResultSummary extends Fragment {
    WebView webView;
    String mUrl2;
    Session session;
    ImageView loadingImg;
    ImageView tileactivity;
    TextView currency_value_Acamady, specialmetricscore_Acamady;
    ProgressDialog pDialog;
    KProgressHUD hud;
    public UniversalVideoView mVideoView;
    public YouTubePlayer videoPlayer;
    ConnectionDetector con;
    ImageView editbtn_Academy;
    FrameLayout bg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across configuration changes.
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
        // Only Client, set second, receives callbacks; the plain client above is replaced.
        webView.setWebViewClient(new Client());

        webView.getSettings().setLoadsImagesAutomatically(true);
        // Pages can call MyJavaScriptInterface through the global name Android.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Form data, cache and history are cleared before the load; the LOAD_NO_CACHE set just
        // below is overridden by LOAD_DEFAULT further on.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together these zoom the page out to fit its full width on screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // LOAD_DEFAULT overrides the LOAD_NO_CACHE set above.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Consumes every long press so no selection or context menu appears.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setLongClickable(false);
        // Both the code and the last attempt number come from the static
        // Academy_Jobs_Fragment.careerCategoryList, which must be non-null here. With code X, UID
        // 42, OID 7 and last attempt 3 the URL ends in Result/X/42/7/3.
        String url = "https://www.careerportal.example/careerevaluation/Result/" + Academy_Jobs_Fragment.careerCategoryList.getCareer_evaluation_code() + "/" + session.getUid() + "/" + session.getOid() + "/" + Academy_Jobs_Fragment.careerCategoryList.getLast_attempt_number();
        if (con.isConnectingToInternet()) {
            webView.loadUrl(url);
            // Logs the full requested URL at error level under the tag url.
            Log.e("url", url);
        } else {
            con.Internetconnection();
        }

        return view;
    }

    /**
     * Appends UID and OID as query parameters to Url.getUserScore, then on success writes
     * userscore and currency_value to the two score text views.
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
                            currency_value_Acamady.setText(String.valueOf(userscore));
                            specialmetricscore_Acamady.setText(response.getString("currency_value"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            // Errors are ignored, and the text views keep their previous text.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            // The app's shared RequestQueue takes the request. A null context after detach raises
            // NullPointerException, which is caught and logged.
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(userscoreReq);
        } catch (NullPointerException ignored) {
            ignored.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Shows the loading image while a page is loading.
    public class Client extends WebViewClient {
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            // Shown at the start of each main-frame load.
            loadingImg.setVisibility(View.VISIBLE);
        }

        public void onPageFinished(WebView view, String url) {
            // Exceptions from hiding are printed and kept from leaving the callback.
            try {
                loadingImg.setVisibility(View.GONE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
