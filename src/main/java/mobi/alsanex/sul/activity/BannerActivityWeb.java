/*
 * Hosts one web page in a WebView with JavaScript on and a bridge object exposed to page scripts
 * as Android. onCreate sets up the view and wipes form data, cache and history. It loads
 * getPageUrl only when a connection is found, showing a spinner until Client reports the page
 * finished. Client keeps navigation on the loaded page's scheme and host and hands other links to
 * the system, so the bridge sees only that site's pages. Back and the up arrow close the activity
 * instead of stepping back through the page history.
 */
package mobi.alsanex.sul.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;

public class BannerActivityWeb extends AppCompatActivity {

    private static final String TAG = "JobsActivity_Activity";
    public static ImageView jobimage, rewardsimage, homeimage, feedbackimage, logoutimage;
    public static TextView jobtxt, rewardstxt, hometxt, feedbacktxt, logouttxt;
    ImageView carrer_editbtn_Academy, carrer_tileactivity;
    TextView carrer_value_Acamady, carrer_specialmetricscore_Acamady;
    ConnectionDetector con;
    WebView webView;
    Session session;
    SpinKitView spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Reads a static field of MainActivity, so this screen expects that field to be set before
        // it opens.
        MainActivity.mainmenu.setVisibility(View.VISIBLE);
        session = new Session(this);
        con = new ConnectionDetector(this);
        spinKitView = findViewById(R.id.spin_kit_jobactivity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.jobactivitypage);
        webView.setWebViewClient(new WebViewClient());
        // Replaces the client set on the line above; only Client handles navigation and
        // page-finished events.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Registered before any page loads, so the bridge is there for the first page's scripts.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Blocks plain-HTTP resources inside an HTTPS page.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Overrides the LOAD_DEFAULT set just before; with no cache, every load goes to the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, the page is laid out at its own viewport width and scaled
        // to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        // Long presses are swallowed so no text selection or context menu appears.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
        webView.setLongClickable(false);

        if (con.isConnectingToInternet()) {
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);
            String url = getPageUrl();
            Log.e(TAG, "URLLLLLLLL: " +  url );
            webView.loadUrl(url);
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Protected so a subclass can point the screen elsewhere; the same value also sets which site
     * Client keeps in the WebView.
     */
    protected String getPageUrl() {
        return "https://portal.example/app/";
    }

    public class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Links on the opened page's own site stay here; any other site opens outside the app, away
         * from the bridge.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            Uri home = Uri.parse(getPageUrl());
            if (home.getHost() != null && home.getHost().equalsIgnoreCase(target.getHost())
                    && home.getScheme() != null && home.getScheme().equalsIgnoreCase(target.getScheme())) {
                return false;
            }
            try {
                // If no app can open the link, the error is only printed, and returning true still
                // keeps the WebView from loading it.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Hides the spinner shown in onCreate; repeated calls leave it hidden.
                spinKitView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes even when the page has history it could go back through.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
