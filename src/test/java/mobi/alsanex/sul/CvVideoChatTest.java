package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alsanex.sul.activity.VideoChatActivity;

/** The video chat page (VideoChatActivity), which nothing in the app opens: started as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class CvVideoChatTest {
    @Test
    public void theVideoChatPageLoadsAndBackCloses() {
        VideoChatActivity chat = Robolectric.buildActivity(VideoChatActivity.class).setup().get();
        WebView page = chat.findViewById(R.id.webview1);
        // the address as the code gives it (with a leading space, which the browser trims)
        assertEquals("http://www.app-portal.example/sulvideochat/", shadowOf(page).getLastLoadedUrl().trim());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // the spinner shows until the page has loaded
        assertEquals(View.VISIBLE, chat.findViewById(R.id.spin_kit2).getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, chat.findViewById(R.id.spin_kit2).getVisibility());
        assertTrue(chat.getSupportActionBar().isShowing());
        // the page does not scroll: move events are taken
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0);
        assertTrue(shadowOf(page).getOnTouchListener().onTouch(page, move));

        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }
}
