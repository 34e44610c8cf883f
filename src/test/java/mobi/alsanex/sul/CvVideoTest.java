/*
 * Drives the video CV flow under Robolectric against a shared test backend. A screen starts the
 * consent activity for a result. consent() plays that activity and hands its result back to the
 * caller, and record() then builds the recorder the caller started and toggles recording twice to
 * save a file. The two flow tests then check what the backend stored: a link ending in .mp4 and
 * status "P". The console test also checks the single download the app queues. A third test covers
 * the consent screen on its own: its permission request, its refusal of a partial grant and its
 * cancel button.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.activity.cvbuilder.VideoCVActivity;
import mobi.alsanex.sul.activity.cvbuilder.VideoUploadConditionActivity;
import mobi.alsanex.sul.fragment.JobPreference_Page;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/**
 * Record a video CV: the consent screen and its permissions, the recorder (VideoCVActivity with
 * CameraVideoFragment; Robolectric has no camera, so the recorder writes a short stand-in file),
 * VideoSaveEvent and the upload, from the job console and from the job-preference tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CvVideoTest {
    /**
     * BeforeClass runs once for the whole class, so every test here talks to the same running
     * backend, and no test resets its data afterwards.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Accepts the consent screen the caller opened for a result and hands RESULT_OK back to the caller. */
    private static void consent(Activity caller) {
        // Drains every activity the caller started for a result and keeps the last one aimed at
        // the consent screen; if there is none, asked stays null and building the consent activity
        // below fails.
        ShadowActivity.IntentForResult asked = null;
        for (ShadowActivity.IntentForResult i; (i = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(VideoUploadConditionActivity.class.getName())) asked = i;
        }
        // Both permissions are granted before the consent screen is built, so Accept does not stop
        // at a permission request (as it does in the consent-only test below) and the screen can
        // finish with a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoUploadConditionActivity terms = Robolectric.buildActivity(VideoUploadConditionActivity.class, asked.intent).setup().get();
        terms.findViewById(R.id.btnAccept).performClick();
        // The consent screen finishing is the point at which it has set the result code and intent
        // read on the next line.
        Screen.await(terms::isFinishing);
        // Replays the consent result to the caller under the same request intent, as the system
        // would once the consent screen closes, so the caller goes on to start the recorder.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
    }

    /** Records in the VideoCVActivity the caller started: start, then stop, which saves and closes. */
    private static File record(Activity caller) {
        // Waits until the caller has started the recorder, then builds it from that very intent so
        // any extras the caller put on it reach the recorder.
        Intent started = ProfileFixtures.awaitStarted(caller, VideoCVActivity.class);
        VideoCVActivity recorder = Robolectric.buildActivity(VideoCVActivity.class, started).setup().get();
        View button = recorder.findViewById(R.id.ivStartStopRecord);
        // Before any recording the timer reads one minute.
        assertEquals("01:00", ((TextView) recorder.findViewById(R.id.tvTimer)).getText().toString());
        // The first click starts recording and the second stops it; the stop saves the file and
        // finishes the activity before the click returns, which the assertion below relies on.
        button.performClick();
        button.performClick();
        assertTrue(recorder.isFinishing());
        File[] saved = recorder.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES).listFiles();
        // The last listed entry of the app's Movies folder is taken as the recording just saved.
        return saved[saved.length - 1];
    }

    @Test
    public void recordAVideoCvFromTheJobConsole() {
        SignedIn.as("asha.rao@mail.example");
        MainActivity main = CvJobConsole.open();
        CvJobConsole.chooseInCvDialog(main, true, true); // Create New CV, then Record Video CV
        consent(main);
        File video = record(main);
        // The saved recording must be an mp4 file with at least one byte.
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);

        // Answers the console's confirmation; the console fragment is then expected to close,
        // which the next line waits for.
        CvJobConsole.confirm(true);
        Screen.await(() -> CvJobConsole.console(main) == null);
        // Reads back the job preferences the backend now holds for user id 101.
        JsonObject prefs = CvJobConsole.jobPreferences("101");
        assertTrue(prefs.get("VideoCVLink").getAsString().endsWith(".mp4"));
        assertEquals("P", prefs.get("VideoCVStatus").getAsString());
        // the returned link (the video CV's document) is downloaded
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is queued. Its URI is the stored link with ".mp4" replaced by
        // ".pdf"; for example, a link ending in cv.mp4 must download cv.pdf.
        assertEquals(1, shadowOf(dm).getRequestCount());
        String downloaded = shadowOf(shadowOf(dm).getRequest(0)).getUri().toString();
        assertEquals(prefs.get("VideoCVLink").getAsString().replace(".mp4", ".pdf"), downloaded);
    }

    @Test
    public void recordAVideoCvFromTheJobPreferenceTab() {
        // A freshly signed-in user, so the preference tab starts with no video CV; the id used in
        // the backend check below is read from the returned object.
        JsonObject me = ProfileFixtures.signInNewUser("Kiran", "Das");
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tablayout_profile)).getTabAt(1).select();
        Fragment tab = null;
        // Scans the attached fragments for the JobPreference_Page; if it is not attached, tab
        // stays null and getView() below throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof JobPreference_Page) tab = f;
        View page = tab.getView();
        Screen.await(() -> true);

        // Tapping the create label makes the profile editor start the consent screen for a result,
        // which consent() then answers on that editor.
        page.findViewById(R.id.tvCreateVideoCV).performClick();
        consent(screen);
        record(screen);
        // The upload finishes asynchronously, so the test waits for the label to read "Uploaded"
        // before checking the backend.
        Screen.await(() -> "Uploaded".contentEquals(((TextView) page.findViewById(R.id.tvCreateVideoCV)).getText()));
        assertEquals("P", CvJobConsole.jobPreferences(me.get("id").getAsString()).get("VideoCVStatus").getAsString());
        // After the upload the view link is shown at full opacity.
        assertEquals(1f, page.findViewById(R.id.tvViewVideoCV).getAlpha(), 0f);
    }

    @Test
    public void theConsentNeedsCameraAndMicrophoneAndCanBeClosed() {
        // Built with no intent and no caller, so only the screen's own behaviour is checked.
        VideoUploadConditionActivity terms = Robolectric.buildActivity(VideoUploadConditionActivity.class).setup().get();
        assertTrue(Screen.texts(terms.getWindow().getDecorView()).contains(terms.getString(R.string.msg_upload_condition)));
        terms.findViewById(R.id.btnAccept).performClick();
        // With no permission granted, Accept requests both permissions in a single request.
        ShadowActivity.PermissionsRequest asked = shadowOf(terms).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // One permission is granted and one denied; a partial grant must be refused just like a
        // full denial.
        terms.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Screen.await(() -> true);
        // The refusal shows this toast and leaves the screen open, so the user can try again.
        assertEquals("Required camera and audio record permission.", ShadowToast.getTextOfLatestToast());
        assertFalse(terms.isFinishing());

        // Cancel finishes with RESULT_CANCELED, so a caller waiting on the consent result gets no
        // OK and does not go on to record.
        terms.findViewById(R.id.ivCancel).performClick();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
    }
}
