/*
 * Shows one fixed web page for video chat in a WebView with JavaScript enabled. A spinner stays
 * visible until the page reports full load progress. A touch listener swallows drag events, so the
 * page cannot scroll while taps still reach it.
 */
package mobi.alsanex.sul.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;

import mobi.alsanex.sul.R;

public class VideoChatActivity extends AppCompatActivity {
    private WebView webview;
    KProgressHUD hud;
    private SpinKitView spinKitView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final WebView view = (WebView) findViewById(R.id.webview1);
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setScrollContainer(false);

        spinKitView = (SpinKitView) findViewById(R.id.spin_kit2);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        FadingCircle circle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(circle);
        spinKitView.setVisibility(View.VISIBLE);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView v, int newProgress) {
                // Progress reaches 100 when the page finishes loading; only then is the spinner
                // hidden and the HUD dismissed.
                if (newProgress == 100) {
                    hud.dismiss();
                    spinKitView.setVisibility(View.GONE);
                }
            }
        });
        view.loadUrl(" http://www.app-portal.example/sulvideochat/");

        // Block scrolling by consuming move events
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Down and up events return false and still reach the WebView, so taps on the page
                // keep working.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of stepping back through the WebView's history.
        finish();
    }
}
