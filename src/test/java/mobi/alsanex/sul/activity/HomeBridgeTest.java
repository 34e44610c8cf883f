/*
 * Exercises the JavaScript bridge that the leaderboard WebView registers under the name Android,
 * calling its methods directly as a page would. leaderboardBridge opens the leaderboard from the
 * bottom bar and takes the registered interface from the WebView's shadow; both tests start there.
 * Calls that must come from a non-main thread go through fromPage, and results are checked as
 * content fragments, back stack depth, started intents, queued downloads and toasts. The popup
 * helper relies on HomePushTest.dialogsWith to find dialogs by a view they hold.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.fragment.Base_Fragment;
import mobi.alsanex.sul.fragment.Showleaderboard;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

/** What the server pages call on the app through the "Android" bridge (MyJavaScriptInterface). */
@RunWith(RobolectricTestRunner.class)
public class HomeBridgeTest {

    /**
     * Runs once for the class, so both tests share one backend.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** The leaderboard page, opened from the bottom bar, and the bridge it hands to its page. */
    private static MyJavaScriptInterface leaderboardBridge(MainActivity activity) {
        // The leaderboard is reached from the bottom bar, and the test waits until its fragment is
        // the content before reading the WebView.
        activity.findViewById(R.id.btn_leaderboard).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof JobsActivity_Activity);
        WebView web = HomeTilesTest.content(activity).getView().findViewById(R.id.jobactivitypage);
        // The object registered under "Android" is cast to the app's bridge type, so its methods
        // can be called directly.
        return (MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("Android");
    }

    /** A page calls the bridge on the WebView's own thread, which has no looper. */
    private static void fromPage(Runnable call) {
        // Runs the call on a new thread and joins it, so the call has returned before the test
        // moves on; an always-true Screen.await follows before results are read.
        Thread page = new Thread(call);
        page.start();
        try {
            page.join();
        } catch (InterruptedException e) {
            // An interrupt while joining fails the test instead of being ignored.
            throw new AssertionError(e);
        }
        Screen.await(() -> true);
    }

    private static Dialog infoPopUp(MyJavaScriptInterface bridge) {
        fromPage(bridge::InfoPopUp);
        // The popup is the first open dialog that holds the more-jobs button.
        Dialog popup = HomePushTest.dialogsWith(R.id.moreJobs_Btn).get(0);
        assertTrue(popup.isShowing());
        // shown at its layout's width (300dp), not squeezed
        Screen.await(() -> true);
        View box = (View) popup.findViewById(R.id.moreJobs_Btn).getParent();
        // 300dp turned into pixels with the display density: at density 2.0 the box must be 600 px
        // wide.
        assertEquals(Math.round(300 * box.getResources().getDisplayMetrics().density), box.getWidth());
        return popup;
    }

    @Test
    public void pageCallsOpenTheirScreensAndGoBack() {
        MainActivity activity = HomeTilesTest.home("asha.rao@mail.example");
        MyJavaScriptInterface bridge = leaderboardBridge(activity);

        // A new popup is opened for each button, and each button leads to its own content
        // fragment.
        infoPopUp(bridge).findViewById(R.id.assessment_Btn).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof Base_Fragment);
        infoPopUp(bridge).findViewById(R.id.moreJobs_Btn).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof ApplyJobsFragment);
        Dialog closed = infoPopUp(bridge);
        closed.findViewById(R.id.btn_close).performClick();
        // The close button hides the popup without changing screens.
        assertFalse(closed.isShowing());

        // Notification is called directly on the test thread and starts NotificationActivity.
        bridge.Notification();
        assertEquals(NotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String page = "https://www.learnportal.example/PortalApi2022/DashboardWebView/FootballLeaderBoard?UID=101&OID=130&week=1";
        bridge.showleaderboard(page);
        Screen.await(() -> HomeTilesTest.content(activity) instanceof Showleaderboard);
        WebView shown = HomeTilesTest.content(activity).getView().findViewById(R.id.webView);
        assertEquals(page, shadowOf(shown).getLastLoadedUrl());
        // The current depth is kept so the dashboard push and the route back can be measured
        // against it.
        int depth = activity.getSupportFragmentManager().getBackStackEntryCount();
        bridge.showMyDashboard("https://www.learnportal.example/sulapiproduction/DashboardWebView/Mydashboard?UID=101&OID=130");
        Screen.await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == depth + 1);

        // Going back pops exactly one entry, and the leaderboard page shown before is still loaded
        // with the same URL.
        bridge.RouteBackardtoNative();
        Screen.await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == depth);
        assertEquals(page, shadowOf((WebView) HomeTilesTest.content(activity).getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void downloadsAreQueuedAndShownAndMeetingLinksOpenOnlyWithAnAppForThem() {
        MainActivity activity = HomeTilesTest.home("asha.rao@mail.example");
        MyJavaScriptInterface bridge = leaderboardBridge(activity);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        String[] files = {"https://jobs.example/jd/42.pdf", "https://jobs.example/jd/43.pdf", "https://events.example/brochure.pdf"};
        bridge.view_jd(files[0]);
        bridge.jdpdfDownload(files[1]);
        bridge.pdfDown(files[2]);
        // Each of the three download methods queues one DownloadManager request.
        assertEquals(3, shadowOf(downloads).getRequestCount());
        for (int i = files.length - 1; i >= 0; i--) { // the latest comes first
            String file = files[i];
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            // Each method also starts a view intent that opens the file through the document
            // viewer URL.
            assertEquals("http://docs.google.com/viewer?url=" + file, viewer.getDataString());
        }

        String meeting = "https://meet.example/j/123456";
        // The meeting call is made from a non-main thread, as a page would make it.
        fromPage(() -> bridge.ZoomMeetUp(meeting));
        // No app takes the link: the store's page of the meeting app opens instead.
        assertEquals("market://details?id=us.zoom.videomeetings", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("please install zoom app", ShadowToast.getTextOfLatestToast());

        // An activity that resolves VIEW for the meeting link is registered, so the next call
        // opens the link itself.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "example.meetings";
        app.activityInfo.name = "example.meetings.Join";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(meeting)), app);
        bridge.ZoomMeetUp(meeting);
        assertEquals(meeting, shadowOf(activity).getNextStartedActivity().getDataString());

        String store = "https://play.example/store/apps/details?id=example.meetings";
        // A resolver is registered for the store link before PlayStore is called, and the started
        // intent carries that link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), app);
        bridge.PlayStore(store);
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
