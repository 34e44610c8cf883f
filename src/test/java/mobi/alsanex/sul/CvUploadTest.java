/*
 * Uploads a document CV and a video CV through the job console's CV dialog, and a document from
 * the job-preference tab of the profile editor, all against one backend started for the class. The
 * console tests open the console from a shortlist push, then answer the two option dialogs. The
 * second answer picks a traditional CV (false) or a video CV (true). Each test then hands the
 * picker a generated file, answers the confirmation, waits for a toast, and checks the backend
 * store. The same helpers drive the failure paths: an oversized file ends at a toast, and a "no"
 * answer leaves the store and the console untouched.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.fragment.JobPreference_Page;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/** Upload a document or a video CV through the CV dialog of the job console, and from the job-preference tab. */
@RunWith(RobolectricTestRunner.class)
public class CvUploadTest {
    /**
     * Runs once for the class, so every test sees rows added by earlier tests; the counts here are
     * relative or per user.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void uploadADocumentCvFromTheJobConsole() throws Exception {
        SignedIn.as("asha.rao@mail.example");
        // Counted before the flow, so the assertion below needs only one more row, not an empty
        // table.
        int before = CvJobConsole.count("resumes", "uid", "101");
        MainActivity main = CvJobConsole.open();
        CvJobConsole.chooseInCvDialog(main, false, false); // Upload CV, then Upload Traditional CV
        CvJobConsole.pick(main, CvResumeTest.file("asha-cv.pdf", 300 * 1024));
        CvJobConsole.confirm(true);
        // The expected toast text comes from the app's string resources, not from a literal.
        Screen.await(() -> main.getString(R.string.msg_cv_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, CvJobConsole.count("resumes", "uid", "101"));
        assertEquals(null, CvJobConsole.console(main)); // back from the console once uploaded
    }

    @Test
    public void uploadAVideoCvFromTheJobConsole() throws Exception {
        SignedIn.as("asha.rao@mail.example");
        MainActivity main = CvJobConsole.open();
        CvJobConsole.chooseInCvDialog(main, false, true); // Upload CV, then Upload Video CV
        CvJobConsole.pick(main, CvResumeTest.file("asha-intro.mp4", 500 * 1024));
        CvJobConsole.confirm(true);
        Screen.await(() -> main.getString(R.string.msg_video_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject prefs = CvJobConsole.jobPreferences("101");
        // After a video upload, the user's job-preference row holds status "P" and a link that
        // ends in .mp4.
        assertEquals("P", prefs.get("VideoCVStatus").getAsString());
        assertTrue(prefs.get("VideoCVLink").getAsString().endsWith(".mp4"));
    }

    @Test
    public void aDocumentOver2MbOrAnAnswerOfNoSendsNothing() throws Exception {
        SignedIn.as("ravi.kumar@mail.example");
        MainActivity main = CvJobConsole.open();
        CvJobConsole.chooseInCvDialog(main, false, false);
        // 2,000,001 bytes is one byte over 2,000,000, so this size check counts decimal bytes,
        // unlike the 2048 KiB limit of the resume screen.
        CvJobConsole.pick(main, CvResumeTest.file("ravi-big.pdf", 2_000_001));
        Screen.await(() -> "The file must not be larger than 2 MB.".equals(ShadowToast.getTextOfLatestToast()));

        // The dialog is opened again on the same console, because the rejected file ended the
        // first try.
        CvJobConsole.chooseInCvDialog(main, false, false);
        // Exactly 2,000,000 bytes passes the size check and reaches the confirmation, where the
        // answer is no.
        CvJobConsole.pick(main, CvResumeTest.file("ravi.pdf", 2_000_000));
        CvJobConsole.confirm(false);
        Screen.await(() -> true);
        // Neither attempt may add a row for this user.
        assertEquals(0, CvJobConsole.count("resumes", "uid", "102"));
        // After a "no", the console stays shown; after a completed upload it is gone.
        assertTrue(CvJobConsole.console(main) != null);
    }

    @Test
    public void uploadADocumentFromTheJobPreferenceTab() throws Exception {
        // A newly created user has no resumes yet, so exactly one row is expected after the
        // upload.
        JsonObject me = ProfileFixtures.signInNewUser("Meera", "Iyer");
        String uid = me.get("id").getAsString();
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tablayout_profile)).getTabAt(1).select();
        View page = page(screen).getView();

        page.findViewById(R.id.tvSelectCV).performClick();
        CvJobConsole.pick(screen, CvResumeTest.file("meera-cv.pdf", 100 * 1024));
        // contentEquals compares against the CharSequence that getText returns, whatever its
        // class.
        Screen.await(() -> "Uploaded".contentEquals(((TextView) page.findViewById(R.id.tvSelectCV)).getText()));
        assertEquals(1, CvJobConsole.count("resumes", "uid", uid));
    }

    private static Fragment page(ProfileEdit_Activity_E screen) {
        // Returns the first JobPreference_Page among the editor's fragments, or null when none is
        // attached yet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof JobPreference_Page) return f;
        }
        return null;
    }
}
