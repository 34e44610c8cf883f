/*
 * Shows the career drive result page in a WebView and hides MainActivity's static arcMenu while
 * the fragment is resumed. onCreateView configures the WebView and builds the URL from
 * GlobalData.CARRER_DRIVER_RESULT_URL, the evaluation code of the static
 * Academy_Jobs_Fragment.careerCategoryList, the session's UID and OID and a final 1. The inner
 * Client shows the loading image at page start and hides it at page finish.
 */
package mobi.alsanex.sul.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.util.GlobalData;

public class CarrerDriveResultFragment extends Fragment {

    private Session session;
    ConnectionDetector con; private ImageView loadingImg;
    private WebView wvCarrerDriveResult;

    public CarrerDriveResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across configuration changes; onCreateView still runs for each new
        // view.
        setRetainInstance(true);
    }

    // Shows the loading image while a page is loading.
    public class Client extends WebViewClient {

        public void onPageStarted(WebView webview, String url, Bitmap favicon)
        {
            loadingImg.setVisibility(View.VISIBLE);
        }

        public void onPageFinished(WebView view, String url)
        {

            try
            {
                loadingImg.setVisibility(View.GONE);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_carrer_drive_result, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        loadingImg = view.findViewById(R.id.loadingImg);
        Glide.with(this).load(R.drawable.loading_small).into(loadingImg);
        wvCarrerDriveResult = (WebView) view.findViewById(R.id.wvCarrerDriveResult);
        wvCarrerDriveResult.setWebViewClient(new WebViewClient());
        // Replaces the plain client set just above, so Client handles page start and finish.
        wvCarrerDriveResult.setWebViewClient(new Client());

        wvCarrerDriveResult.getSettings().setLoadsImagesAutomatically(true);
        wvCarrerDriveResult.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        wvCarrerDriveResult.getSettings().setJavaScriptEnabled(true);

        wvCarrerDriveResult.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        wvCarrerDriveResult.getSettings().setDomStorageEnabled(true);
        wvCarrerDriveResult.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wvCarrerDriveResult.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Cache, form data and history are cleared before loading; the cache mode set next is
        // overridden further down.
        wvCarrerDriveResult.clearFormData();
        wvCarrerDriveResult.clearCache(true);
        wvCarrerDriveResult.clearHistory();
        wvCarrerDriveResult.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvCarrerDriveResult.getSettings().setLoadWithOverviewMode(true);
        wvCarrerDriveResult.getSettings().setUseWideViewPort(true);

        // LOAD_DEFAULT overrides the LOAD_NO_CACHE set above, so later loads may use
        // the cache again.
        wvCarrerDriveResult.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wvCarrerDriveResult.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wvCarrerDriveResult.setLongClickable(false);
        // Academy_Jobs_Fragment.careerCategoryList must be set before this view is created, or
        // this line throws NullPointerException. With code X, UID 42 and OID 7 the URL is the base
        // followed by X/42/7/1.
        String url = GlobalData.CARRER_DRIVER_RESULT_URL + Academy_Jobs_Fragment.careerCategoryList.getCareer_evaluation_code() + "/" + session.getUid() + "/" + session.getOid() +"/"+ "1";
        // The URL is built before the connection check, so the non-null requirement above holds
        // even when offline.
        if (con.isConnectingToInternet()) {
            wvCarrerDriveResult.loadUrl(url);
        } else {
            con.Internetconnection();
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hidden here and shown again in onPause, so the menu stays hidden only while this
        // fragment is in the foreground; MainActivity.arcMenu must already exist.
        MainActivity.arcMenu.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        MainActivity.arcMenu.setVisibility(View.VISIBLE);
    }
}
