/*
 * Shows one web page in a WebView with JavaScript and DOM storage on, caching off, long-press off
 * and in-page back navigation. The URL is chosen once in onCreateView, either from the arguments
 * or from the brief on screen, and it loads only when the device is online. A spinner shows from
 * the start of the load until Client reports that the page has finished.
 */
package mobi.alsanex.sul.fragment;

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

import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.brief.ThirdPartyFragment;

/**
 * The web page mapped to a brief. With the argument thirdPartyUrl "0" (from ThirdPartyFragment)
 * it loads the third-party page that ThirdPartyFragment stored; otherwise the page of the brief on
 * screen (ChildFragment.model's cat_mapping URL), which alone gets the JavaScript bridge.
 */
public class brief_web extends Fragment {

    private static final String TAG = "brief_web";
    ConnectionDetector con;
    SpinKitView spinKitView;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.briefweb_view, container, false);
        con = new ConnectionDetector(getContext());
        spinKitView = (SpinKitView) view.findViewById(R.id.spin_web_fragment);

        webView = (WebView) view.findViewById(R.id.webview);
        // Client's only job is to hide the spinner once a page has finished loading.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // A page served over https will not load parts of itself served over plain http.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.clearFormData();
        // Together with the cleared form data and history and the LOAD_NO_CACHE mode below, this
        // makes each opening fetch the page fresh, keeping nothing from earlier visits.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // Consuming the long press, and turning long clicks off below, keeps the page from
                // starting text selection or a context menu.
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP acts, so one press steps back exactly one page. With no history
                // left it returns false, and the back press goes on to the host.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        // UnRead_Sub_ViewParentFragment and ChildFragment create this page without arguments.
        String url;
        // Comparing from the literal side copes with missing arguments or a missing key, both of
        // which fall through to the brief's own page.
        if (getArguments() != null && "0".equals(getArguments().getString("thirdPartyUrl"))) {
            url = ThirdPartyFragment.url;
        } else {
            url = ChildFragment.model.getCat_mapping().getURL();
            // Only the brief's own mapped page gets the bridge; a third party's page does not.
            webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        }
        Log.e(TAG, "url: " + url);

        // The spinner is shown only when a load actually starts. When offline, the connection
        // notice shows instead and the WebView stays empty.
        if (con.isConnectingToInternet()) {
            spinKitView.setIndeterminateDrawable(new FadingCircle());
            spinKitView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            con.Internetconnection();
        }
        return view;
    }

    public class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, including pages reached by links or by back
            // navigation.
            spinKitView.setVisibility(View.GONE);
        }
    }
}
