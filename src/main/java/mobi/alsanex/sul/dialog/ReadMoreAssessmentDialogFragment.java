/*
 * Shows a full-screen dialog that loads a career assessment summary page in a WebView, for the
 * career evaluation passed in the fragment arguments. onCreate reads the arguments into fields
 * before any view exists. onViewCreated then uses that object to fill the title, to load its image
 * into the loading indicator and to build the summary URL from its evaluation code plus the
 * session's uid, oid and attempt number. The page loads only when ConnectionDetector reports a
 * connection. The Client callback hides the loading image once the page finishes, and the close
 * button dismisses the dialog.
 */
package mobi.alsanex.sul.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.eventbus.CarrerEvaluationEvent;
import mobi.alsanex.sul.session.Session;

public class ReadMoreAssessmentDialogFragment extends DialogFragment {
    private static final String TAG = "JobsActivity_Activity";

    /**
     * Hides the loading image when a page finishes; the try/catch keeps any exception from
     * escaping the WebView callback.
     */
    public class Client extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                loadingImg.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }

    ConnectionDetector con;
    ImageView loadingImg, closeBtn, imageView;
    Session session;
    WebView webView;
    /**
     * Stays empty when the arguments are absent or lack the "assestment_code" key.
     */
    private String assestmentCode = "";
    /**
     * Read from the arguments under "obj_assesment"; it may be null, so every later use first
     * checks it for null.
     */
    private CarrerEvaluationEvent mCareerEvaluationEvent;
    /**
     * Remains null unless the event carries a non-empty evaluation code.
     */
    String ViewSummary;

    TextView category_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getBundleExtras();
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
        Dialog d = getDialog();
        if (d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setLayout(width, height);
        }

    }
    /**
     * Runs only when arguments were set; otherwise both fields keep their defaults.
     */
    private void getBundleExtras() {
        if (getArguments() != null) {
            assestmentCode = getArguments().getString("assestment_code", "");
            mCareerEvaluationEvent = getArguments().getParcelable("obj_assesment");
        }
    }

    LinearLayout knowMoreBtn;
    Intent newIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.read_more_assessmentdialog, container);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        session = new Session(getActivity());

        con = new ConnectionDetector(getActivity());

        loadingImg = view.findViewById(R.id.loadingImg);
        category_title = view.findViewById(R.id.category_title);

        closeBtn = view.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(onCloseClickListener());

        // Each of these three guards needs a non-null event and a non-empty field, so a missing
        // value simply skips that step.
        if (mCareerEvaluationEvent != null && !TextUtils.isEmpty(mCareerEvaluationEvent.getCareerTitle()))
            category_title.setText(mCareerEvaluationEvent.getCareerTitle());

        // The career image goes into loadingImg, the same view that is shown while loading and
        // hidden when the page finishes.
        if (mCareerEvaluationEvent != null && !TextUtils.isEmpty(mCareerEvaluationEvent.getCareerImage()))
            Glide.with(this).load(mCareerEvaluationEvent.getCareerImage()).into(loadingImg);

        // The path segments are appended in this order: code, uid, oid, attempt number. For
        // example, code "E1", uid "7", oid "3" and attempt "2" give
        // ".../AssessmentSummery/E1/7/3/2". A null attempt number is concatenated as the text
        // "null".
        if (mCareerEvaluationEvent != null && !TextUtils.isEmpty(mCareerEvaluationEvent.getCarrerEvaluationCode()))
            ViewSummary = "https://www.assessments.example/careerevaluation/AssessmentSummery/" + mCareerEvaluationEvent.getCarrerEvaluationCode() +
                    "/" + session.getUid() + "/" + session.getOid() + "/" + mCareerEvaluationEvent.getAttemptNo();

        webView = view.findViewById(R.id.jobactivitypage);

        webView.setWebViewClient(new WebViewClient());


        // This client replaces the one set just above, so Client's page-finished callback is the
        // one that runs.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);

        MyJavaScriptInterface aJsInterface = new MyJavaScriptInterface(getActivity());
        // Page script reaches this object under the name "Android"; that works only because
        // JavaScript is enabled on the next line.
        webView.addJavascriptInterface(aJsInterface, "Android");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Form data, cache and history are cleared before the first load. The second setCacheMode
        // call overrides the first, so LOAD_DEFAULT is the mode in effect.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Returning true consumes every long press; together with setLongClickable(false) this
        // suppresses the WebView's long-press handling.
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
                // Back is handled only on key-up and only when the WebView has history; otherwise
                // false lets the dialog process the key normally.
                if((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == MotionEvent.ACTION_UP && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }

        });

        // When offline, nothing is loaded, the loading image keeps its previous visibility and
        // con.Internetconnection() is called instead.
        if (con.isConnectingToInternet()) {
            loadingImg.setVisibility(View.VISIBLE);
            Log.e(TAG, "URLLLLLLLL: " + ViewSummary);
            webView.loadUrl(ViewSummary);
        } else {
            con.Internetconnection();
        }

    }

    /**
     * Builds the close button's listener, which simply dismisses this dialog.
     */
    private View.OnClickListener onCloseClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
