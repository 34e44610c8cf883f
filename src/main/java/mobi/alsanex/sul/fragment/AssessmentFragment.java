/*
 * Shows an assessment page in a JavaScript-enabled WebView and builds its URL from the session's
 * UID and OID plus either the career category code held by Academy_Jobs_Fragment or, when an
 * assestment_code argument is given, the parcelled evaluation event. The instance is retained and
 * registered with EventBus from onCreate to onDestroy, so the back-stack pop on
 * AlreadyPsyAssessmentEvent also works while the view is being recreated. A nested WebViewClient
 * shows a loading image during each page load.
 */
package mobi.alsanex.sul.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.youtube.player.YouTubePlayer;
import com.kaopiz.kprogresshud.KProgressHUD;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.eventbus.AlreadyPsyAssessmentEvent;
import mobi.alsanex.sul.eventbus.CarrerEvaluationEvent;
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

/**
 * Loads an assessment page in a WebView and goes back when an AlreadyPsyAssessmentEvent arrives.
 */
public class AssessmentFragment extends Fragment
{
    ImageView editbtn_Academy;
    TextView currency_value_Acamady;
    TextView specialmetricscore_Acamady;
    Session session;
    ConnectionDetector con;
    ImageView loadingImg;
    public YouTubePlayer videoPlayer;
    public UniversalVideoView mVideoView;
    ImageView tileactivity;
    WebView webView;
    ProgressDialog pDialog;
    KProgressHUD hud;
    String mUrl2;
    SpinKitView spinKitView;
    /**
     * Set only from arguments. It is read only when assestmentCode is non-empty, so both must be
     * passed together.
     */
    private CarrerEvaluationEvent carrerEvaluationEvent;
    private String assestmentCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getBundleExtras();
        setRetainInstance(true);
    }

    private void getBundleExtras() {
        if (getArguments() != null) {
            // A missing key gives an empty code, which selects the category-based URL in
            // onCreateView.
            assestmentCode = getArguments().getString("assestment_code", "");
            carrerEvaluationEvent = getArguments().getParcelable("obj_assesment");
        }
    }

    // After assessment the user can not give twice assessment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alreadyPsyAssessmentDialog(AlreadyPsyAssessmentEvent alreadyPsyAssessmentEvent) {
        // Goes back to the screen that opened the assessment, as PsychometricFragment does; the
        // host is MainActivity, which must stay. ThreadMode.MAIN delivers this on the main thread.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_tile, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        loadingImg = view.findViewById(R.id.loadingImg);
        Glide.with(this).load(R.drawable.loading_small).into(loadingImg);
        webView = (WebView) view.findViewById(R.id.web_descriptions_tile);
        webView.setWebViewClient(new WebViewClient());
        // This second client replaces the plain one set above, so only Client's loading-image
        // callbacks are in effect.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        MyJavaScriptInterface myJavaScriptInterface=new MyJavaScriptInterface(getActivity());
        // Page scripts reach MyJavaScriptInterface's exposed methods as the global object Android;
        // this works only because JavaScript is enabled on the next line.
        webView.addJavascriptInterface(myJavaScriptInterface,"Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
        // Form data, cache and history are cleared on each view creation. The last cache mode set,
        // LOAD_NO_CACHE, wins, so pages are fetched from the network each time.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Long clicks are consumed and long-clicking is disabled, so the page offers no selection
        // or context menu.
        webView.setOnLongClickListener(v -> true);
        webView.setLongClickable(false);
        if (con.isConnectingToInternet())
        {
            // With an empty code the URL is the base, the category code, the UID and the OID,
            // joined by slashes. Otherwise it is the other base, the evaluation code, the UID, the
            // OID and the job id.
            if (TextUtils.isEmpty(assestmentCode)) {
                webView.loadUrl(GlobalData.Assessment_URL + Academy_Jobs_Fragment.careerCategoryList.getCareer_evaluation_code() + "/" + session.getUid()
                        + "/" + session.getOid());
            } else {
                webView.loadUrl(GlobalData.ASSESTMENT_URL + carrerEvaluationEvent.getCarrerEvaluationCode() + "/" + session.getUid() +
                        "/" + session.getOid() + "/" + carrerEvaluationEvent.getJobId());
            }
        } else {
            con.Internetconnection();
        }
        return view;
    }

    private void GetgetUserScore()
    {
        // A GET request with UID and OID as query parameters; on success the two score text views
        // are filled, and network errors are ignored.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Url.getUserScore + "UID="+session.getUid()+"&OID="+session.getOid(), null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If either key is missing, a JSONException is printed, and any text
                            // set before the failure stays.
                            int usersocre = response.getInt("userscore");
                            currency_value_Acamady.setText(String.valueOf(usersocre));
                            specialmetricscore_Acamady.setText(response.getString("currency_value"));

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
            // The app's shared request queue takes the request. NullPointerException and
            // OutOfMemoryError are printed and the request is dropped.
            NetworkController.getRequestQueue(getContext()).add(jsonObjReq);
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }
    }


    @Override
    public void onResume() {

        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView matches the registration in
        // onCreate for a retained instance.
        EventBus.getDefault().unregister(this);
    }

    public class Client extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at the start of every page load, including navigations inside the page, and
            // hidden again in onPageFinished.
            loadingImg.setVisibility(View.VISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                loadingImg.setVisibility(View.GONE);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

}
