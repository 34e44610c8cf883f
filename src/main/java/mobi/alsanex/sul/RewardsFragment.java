/*
 * Shows the rewards web page inside the main screen and marks the rewards tab as selected in
 * MainActivity's bottom menu. onCreateView tints the menu's static icons and labels, builds the
 * page URL from the session's user and organisation IDs, and configures the WebView. It loads the
 * page only when ConnectionDetector reports a connection. The inner Client shows a spinner while a
 * page loads and hides it when loading finishes.
 */
package mobi.alsanex.sul;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;

public class RewardsFragment extends Fragment {

    Session session;
    private static final String TAG = "TileActivity";
    WebView webView;
    String RewardsPage;
    ConnectionDetector con;

    SpinKitView spinKitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes such as rotation; the view is
        // still rebuilt in onCreateView.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_reward, container, false);
        // These static views belong to MainActivity, which must have set them before this view is
        // created. Rewards is tinted white and every other tab menu_unselect.
        MainActivity.jobimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        MainActivity.rewardsimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        MainActivity.homeimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        MainActivity.feedbackimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        MainActivity.logoutimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));

        MainActivity.jobtxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        MainActivity.rewardstxt.setTextColor(getResources().getColor(R.color.white));
        MainActivity.hometxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        MainActivity.feedbacktxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        MainActivity.logouttxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);
        // The IDs are appended to Url.RewardsPage without encoding.
        RewardsPage = Url.RewardsPage + "UID=" + session.getUid() + "&OID=" + session.getOid();
        webView = (WebView) view.findViewById(R.id.web_reward);
        webView.setWebViewClient(new WebViewClient());
        // Replaces the plain WebViewClient set just above, so Client receives the page callbacks
        // and links open inside this WebView.
        webView.setWebViewClient(new RewardsFragment.Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Form data, cache and history are cleared, and the cache mode turns caching off, so each
        // load fetches the page from the network.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Consuming long clicks and turning them off stops the WebView's default long-press
        // handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        // Without a connection no load is attempted, and the WebView stays empty.
        if (con.isConnectingToInternet()) {
            webView.loadUrl(RewardsPage);

        } else {
            con.Internetconnection();
        }
        return view;
    }

    /**
     * Ties the spinner's visibility to page loads. It is installed as the WebView's client.
     */
    public class Client extends WebViewClient {

        /*
         * Called when the page starts loading; shows the loading spinner.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Any exception while hiding the spinner is printed and ignored.
            try {
                spinKitView.setVisibility(View.GONE);
            } catch (Exception a) {
                a.printStackTrace();
            }
        }
    }
}
