/*
 * Loads one web page into a WebView after a connectivity check. The three hooks layoutId,
 * webViewId and pageUrl let a subclass swap the layout, the view id and the address while reusing
 * the setup. Client hides the spinner when a page finishes, and Back steps through the WebView's
 * history before closing.
 */
package mobi.alsanex.sul.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.url.Url;

/**
 * Shows the terms and conditions page. It opens from the signup form, before any sign-in, so the
 * page takes no user ids. How_To_Play_Activity shows its own page the same way through layoutId,
 * webViewId and pageUrl.
 */
public class TermsConditions_Activity extends AppCompatActivity {

    private static final String TERMS_URL = Url.BASE_URL + "DashboardWebView/TermsAndConditions";
    ConnectionDetector con;
    WebView webView;
    SpinKitView spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId must be inflated before any findViewById call below, and a subclass override
        // takes effect here.
        setContentView(layoutId());
        con = new ConnectionDetector(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // spin_kit is not behind a hook, so every layout returned by layoutId must contain a view
        // with that id.
        spinKitView = findViewById(R.id.spin_kit);

        webView = findViewById(webViewId());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // LOAD_NO_CACHE fetches the page from the network on every open.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // When offline, the spinner is never shown and no page is loaded, so the WebView stays
        // blank.
        if (con.isConnectingToInternet()) {
            spinKitView.setIndeterminateDrawable(new FadingCircle());
            spinKitView.setVisibility(View.VISIBLE);
            webView.loadUrl(pageUrl());
        } else {
            con.Internetconnection();
        }
    }

    protected int layoutId() {
        return R.layout.activity_terms;
    }

    protected int webViewId() {
        return R.id.web_descriptions_terms;
    }

    protected String pageUrl() {
        return TERMS_URL;
    }

    public class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished fires for every page load, including pages reached by links or by
            // going back, and each time it hides the spinner.
            spinKitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, then closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen at once, without walking back through the page
            // history as the Back key does.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
