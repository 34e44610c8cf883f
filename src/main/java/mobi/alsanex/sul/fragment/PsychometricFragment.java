/*
 * Shows a psychometric assessment web page in a WebView that exposes a JavaScript bridge named
 * Android; the address is built from a career code argument and the session's UID and OID. The
 * page loads only when a connection is found, and the inner Client shows an animated image while
 * it loads. The fragment stays registered on EventBus from onCreate to onDestroy and leaves the
 * back stack when an AlreadyPsyAssessmentEvent arrives.
 */
package mobi.alsanex.sul.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubePlayer;
import com.kaopiz.kprogresshud.KProgressHUD;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.eventbus.AlreadyPsyAssessmentEvent;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.universalvideoview.UniversalVideoView;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.GlobalData;
import mobi.alsanex.sul.volley.NetworkController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PsychometricFragment extends Fragment {
    ConnectionDetector con;
    KProgressHUD hud;
    TextView specialmetricscore_Acamady, currency_value_Acamady;
    FrameLayout bg;
    ImageView tileactivity, editbtn_Academy;
    ProgressDialog pDialog;
    Session session;
    WebView webView;
    ImageView loadingImg;

    public UniversalVideoView mVideoView;
    public YouTubePlayer videoPlayer;

    String mUrl2, psychometricCarrerCode = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getBundleExtras();
        // Retaining the instance keeps it across configuration changes, so onCreate runs once for
        // the fragment's life, and with it the EventBus registration and the argument read.
        setRetainInstance(true);
    }

    private void getBundleExtras() {
        if (getArguments() != null) {
            // Falls back to an empty string, which onCreateView treats as no code.
            psychometricCarrerCode = getArguments().getString("psychometric_code", "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tile, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());

        loadingImg = view.findViewById(R.id.loadingImg);
        // Glide loads the loading drawable into the image that Client shows and hides.
        Glide.with(this).load(R.drawable.loading_small).into(loadingImg);

        String url = "";

        webView = (WebView) view.findViewById(R.id.web_descriptions_tile);
        webView.setWebViewClient(new WebViewClient());
        // Replaces the plain client set just before, so Client's callbacks are the ones that
        // toggle the loading image.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Pages loaded into this WebView can call MyJavaScriptInterface as window.Android.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // This later call overrides LOAD_NO_CACHE, so LOAD_DEFAULT is the mode in effect; the
        // cache itself was emptied above.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Consuming long clicks keeps the WebView from starting text selection or a context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        // When offline, ConnectionDetector's Internetconnection is called and no page is loaded.
        if (con.isConnectingToInternet()) {
            // Fall back to the default career code when none was passed in
            if (TextUtils.isEmpty(psychometricCarrerCode)) {
                // The address joins the base, code, UID and OID with slashes; for code ABC, UID 5
                // and OID 7 it ends in ABC/5/7.
                url = GlobalData.Psychometric_URL + "CEJLD85XCQ" + "/" + session.getUid() + "/" + session.getOid();
            } else {
                url = GlobalData.Psychometric_URL + psychometricCarrerCode + "/" + session.getUid() + "/" + session.getOid();
            }

            webView.loadUrl(url);
            Log.e("url", url);
        } else {
            con.Internetconnection();
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alreadyPsyAssessmentDialog(AlreadyPsyAssessmentEvent alreadyPsyAssessmentEvent) {
        // Popping the back stack closes this assessment; the null check covers a fragment that is
        // no longer attached to a manager.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    private void GetgetUserScore() {
        // Requests the score for the session's UID and OID and writes userscore and currency_value
        // into the two score labels; a JSON error or a failed request leaves them unchanged.
        JsonObjectRequest jor = new JsonObjectRequest(Url.getUserScore + "UID="
                + session.getUid() + "&OID=" + session.getOid(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {


                        try {
                            int userscore = object.getInt("userscore");
                            currency_value_Acamady.setText(String.valueOf(userscore));
                            specialmetricscore_Acamady.setText(object.getString("currency_value"));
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


    /**
     * Shows loadingImg when a page starts and hides it when the page finishes, for every page the
     * WebView loads.
     */
    public class Client extends WebViewClient {
        ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingImg.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {

                loadingImg.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
