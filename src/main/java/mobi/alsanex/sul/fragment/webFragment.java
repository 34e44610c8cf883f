/*
 * onCreateView inflates the layout, builds a Session and a ConnectionDetector from the fragment's
 * context, and configures the WebView. It then loads the saved url only when the detector reports
 * a connection. The inner Client shares the spinner field with the fragment and toggles it from
 * the WebView's page callbacks. Because of that, every navigation inside the page, not only the
 * first load, shows the spinner until that page finishes.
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

import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;

/**
 * Shows a web academy tile: loads the tile's page (the theme url saved in the session when the
 * tile was chosen) in a WebView with the "Android" bridge, with a spinner while it loads.
 */
public class webFragment extends Fragment {
    private static final String TAG = "webFragment";
    WebView webView;
    SpinKitView spinKitView;
    ConnectionDetector con;
    Session session;

    public webFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webdemo, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        spinKitView = view.findViewById(R.id.spin_web_fragment);
        spinKitView.setIndeterminateDrawable(new FadingCircle());

        webView = view.findViewById(R.id.web_web_demo);
        // Setting a client keeps link navigation inside this WebView and routes page start and
        // finish to Client; it is set before loadUrl so that the first load already reaches those
        // callbacks.
        webView.setWebViewClient(new Client());
        // Page scripts reach this object as window.Android, which works only because JavaScript is
        // enabled on the next line.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // An HTTPS page is not allowed to load HTTP resources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        if (con.isConnectingToInternet()) {
            spinKitView.setVisibility(View.VISIBLE);
            webView.loadUrl(session.getTheme_Url());
        } else {
            con.Internetconnection();
        }
        return view;
    }

    private class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            spinKitView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            spinKitView.setVisibility(View.GONE);
        }
    }
}
