/*
 * Plays videos in two ways: from the link in a "Generic Notification" broadcast popup, and from a
 * video CV handed to Video_Activity. A local broadcast with the action "MyData" and a link in its
 * Icon extra makes the current screen show a popup with a visible link. Tapping the link either
 * replaces the home screen's content with ShowVideourl_Activity or, on another screen, starts
 * Video_Activity with the link. On the rewards page, two such popups appear, and the last one
 * shown is the one tapped. The video CV test builds Video_Activity from one intent three times, to
 * show the order of choice: the recorded file while it exists, then link_path, then a toast and
 * finish when neither is given. Video state is read through the Robolectric VideoView shadow,
 * whose prepared callback the test calls by hand.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.Uploadresume_Activity;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/** Playing a video: a "Generic Notification" link (ShowVideourl_Activity in MainActivity, Video_Activity elsewhere) and a video CV. */
@RunWith(RobolectricTestRunner.class)
public class CvVideoPlayTest {
    /**
     * The address every test expects to end up as the VideoView's URI.
     */
    private static final String LINK = "https://www.learnportal.example/videos/welcome.mp4";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static Intent genericNotification() {
        // The title selects the popup with a link, and the Icon extra carries the address to play.
        return new Intent("MyData").putExtra("Title", "Generic Notification").putExtra("Body", "A new video for you").putExtra("Icon", LINK);
    }

    /** Taps the link of the notification popup that the broadcast opened. */
    private static void tapPopupLink() {
        // The broadcast is handled asynchronously, so the test waits for the popup before reading
        // it.
        Screen.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        View link = popup.findViewById(R.id.link_txt);
        // The link view must be visible, not only present, before it is tapped.
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // Lets the fragment transaction or activity start that the tap triggered run before the
        // caller checks it.
        Screen.await(() -> true);
    }

    @Test
    public void aNotificationLinkPlaysInTheHomeScreen() {
        SignedIn.as("asha.rao@mail.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalBroadcastManager.getInstance(main).sendBroadcast(genericNotification());
        tapPopupLink();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        assertTrue(String.valueOf(shown), shown instanceof ShowVideourl_Activity);
        VideoView video = shown.getView().findViewById(R.id.videoView);
        // The link is set on the VideoView unchanged.
        assertEquals(LINK, shadowOf(video).getVideoURIString());
        // The spinner stays visible until the player reports that it is prepared.
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.spin_kit).getVisibility());
        // The shadow never prepares on its own, so the prepared listener is called directly; a
        // null player is enough for the check below.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, shown.getView().findViewById(R.id.spin_kit).getVisibility());
        // Preparation both hides the spinner and starts playback.
        assertTrue(video.isPlaying());
    }

    @Test
    public void aNotificationLinkOnTheRewardsPagePlaysThere() {
        SignedIn.as("asha.rao@mail.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Called as the button's click handler would be, with the content frame as the clicked
        // view.
        main.Reward_btn(main.findViewById(R.id.framcontent));
        Screen.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.framcontent) instanceof mobi.alsanex.sul.activity.RewardsActivity);
        LocalBroadcastManager.getInstance(main).sendBroadcast(genericNotification());
        Screen.await(() -> true);
        // the home screen's popup and the rewards page's own, registered last, so shown last
        java.util.List<android.app.Dialog> popups = new java.util.ArrayList<>();
        // Only dialogs that contain the link view count; other shown dialogs are skipped.
        for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) if (d.findViewById(R.id.link_txt) != null) popups.add(d);
        // Both the home screen and the rewards page react, so at least two popups are expected.
        assertTrue(popups.size() >= 2);
        // The last popup is the rewards page's own, and its link must still land in the home
        // screen's content frame.
        popups.get(popups.size() - 1).findViewById(R.id.link_txt).performClick();
        Screen.await(() -> true);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        assertTrue(String.valueOf(shown), shown instanceof ShowVideourl_Activity);
        assertEquals(LINK, shadowOf((VideoView) shown.getView().findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void aNotificationLinkOnAnotherScreenOpensTheVideoPlayer() {
        SignedIn.as("asha.rao@mail.example");
        // A screen other than the home screen, so the link must start an activity instead of
        // swapping a fragment.
        Uploadresume_Activity screen = Robolectric.buildActivity(Uploadresume_Activity.class).setup().get();
        LocalBroadcastManager.getInstance(screen).sendBroadcast(genericNotification());
        tapPopupLink();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Video_Activity.class.getName(), started.getComponent().getClassName());

        // Built from the very intent that was started, so the player receives the same extras the
        // popup put in.
        Video_Activity player = Robolectric.buildActivity(Video_Activity.class, started).setup().get();
        assertEquals(LINK, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void aVideoCvPlaysTheRecordingWhileItExistsElseItsLinkElseNothing() throws Exception {
        // A real temporary file, so the player's check that the recording exists succeeds on the
        // first build.
        File recording = File.createTempFile("VideoCV_", ".mp4");
        Intent fromJobPreferences = new Intent().putExtra("filePath", recording.getPath()).putExtra("is_file", true)
                .putExtra("link_path", LINK).putExtra("is_full_screen", true);
        Video_Activity player = Robolectric.buildActivity(Video_Activity.class, fromJobPreferences).setup().get();
        assertEquals(android.net.Uri.fromFile(recording).toString(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        assertTrue(recording.delete());
        // The same intent after deleting the file falls back to link_path.
        player = Robolectric.buildActivity(Video_Activity.class, fromJobPreferences).setup().get();
        assertEquals(LINK, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        // With no file path and an empty link, there is nothing to play: a toast is shown and the
        // activity finishes.
        player = Robolectric.buildActivity(Video_Activity.class, new Intent().putExtra("filePath", (String) null)
                .putExtra("is_file", true).putExtra("link_path", "")).setup().get();
        assertEquals("No video to play.", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
