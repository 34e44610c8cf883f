/*
 * Drives the resume upload and download screen, both as Uploadresume_Activity and as
 * Uploadresume_Fragment1 in a bare host, against a backend that is started once for the class.
 * Each test signs in, generates a file of a chosen size in the cache directory, and answers the
 * chooser that the picker button starts. It then waits for the status texts to change. Results are
 * read back from the backend's JSON store (the resumes rows and the user's resume_location) and
 * from the shadowed DownloadManager and started activities. Counts are taken relative to a count
 * read before the action, so rows left by other tests in the same store do not break them.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import mobi.alsanex.sul.activity.Uploadresume_Activity;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/** Upload my resume and download it: Uploadresume_Activity / Uploadresume_Fragment1 (both orphans). */
@RunWith(RobolectricTestRunner.class)
public class CvResumeTest {
    /**
     * Runs once before any test in the class, so every test shares one backend store.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** A file as a file manager would hand it back, of the given size. */
    static Uri file(String name, int bytes) throws IOException {
        // Files live in the application's cache directory, so picking the same name twice
        // overwrites the earlier file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Content is all spaces, and then up to the first 8 bytes become the PDF header; for 40 *
        // 1024 that is 40960 bytes with the header first.
        byte[] content = new byte[bytes];
        Arrays.fill(content, (byte) ' ');
        // Math.min keeps arraycopy in bounds when fewer than 8 bytes are asked for; for 3 bytes,
        // only "%PD" is written.
        System.arraycopy("%PDF-1.4".getBytes(), 0, content, 0, Math.min(8, bytes));
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return Uri.fromFile(f);
    }

    /** Taps the picker button and answers the chooser with the file. */
    private static void pick(Activity host, Uri picked) {
        host.findViewById(R.id.selectpdfbtn).performClick();
        // The tap must start a chooser as the very next activity for result; any other start fails
        // the assertion below instead of being skipped.
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Delivers RESULT_OK with the file as the data Uri, matched to the chooser intent, so the
        // screen's result handling sees it as a normal pick.
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static String text(Activity a, int id) {
        // Assumes the id is a TextView on the given screen; any other view makes the cast throw.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int resumesOf(String uid) {
        int n = 0;
        // A store without a resumes table counts as zero rows, not as an error.
        if (!Backend.store().has("resumes")) return 0;
        for (JsonElement e : Backend.store().getAsJsonArray("resumes")) {
            // Each row is expected to carry a uid; a row without one makes get return null and the
            // call throw.
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) n++;
        }
        return n;
    }

    private static JsonObject user(String uid) {
        // Assumes the users table exists; when no row has the id, this returns null and the
        // caller's get fails.
        for (JsonElement e : Backend.store().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void uploadMyResumeThenDownloadIt() throws Exception {
        SignedIn.as("asha.rao@mail.example");
        // The count before the upload, so the later check only asks for one more row, whatever
        // earlier tests left.
        int before = resumesOf("101");
        Uploadresume_Activity a = Robolectric.buildActivity(Uploadresume_Activity.class).setup().get();
        pick(a, file("asha-resume.pdf", 40 * 1024));
        // The upload finishes off the main thread, so the test polls for the success text rather
        // than asserting it at once.
        Screen.await(() -> text(a, R.id.uploadtxt).equals("Your resume upload successfully"));
        assertEquals(before + 1, resumesOf("101"));
        // The stored location is read after the upload, and the download is expected to use
        // exactly this address.
        String link = user("101").get("resume_location").getAsString();

        a.findViewById(R.id.submitbtn).performClick();
        Screen.await(() -> text(a, R.id.downloadtxt).equals("Download successfull"));
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is expected, and its URI must be the stored location.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(link, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // Besides the download, a viewer is started whose data is the viewer address followed by
        // the raw link.
        assertEquals("http://docs.google.com/viewer?url=" + link, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlyAPdfOfAtMost2MbIsSentAndDownloadWaitsForAnUpload() throws Exception {
        SignedIn.as("ravi.kumar@mail.example");
        Uploadresume_Activity a = Robolectric.buildActivity(Uploadresume_Activity.class).setup().get();
        // Download before any upload gives a toast and leaves the download text asking for an
        // upload.
        a.findViewById(R.id.submitbtn).performClick();
        assertEquals("Please select your resume", ShadowToast.getTextOfLatestToast());
        assertEquals("Please upload your resume", text(a, R.id.downloadtxt));

        // 2049 * 1024 = 2,098,176 bytes, one KiB over 2048 KiB, so the size check rejects it with
        // a toast.
        pick(a, file("big.pdf", 2049 * 1024));
        assertEquals("File size limit is 2 mb", ShadowToast.getTextOfLatestToast());
        // This file still begins with the PDF header, so the format check does not pass on the
        // bytes alone; the rejection shows in the upload text.
        pick(a, file("resume.docx", 10 * 1024));
        assertEquals("File format only pdf", text(a, R.id.uploadtxt));
        // Lets pending work run, so any upload that had started would be in the store before the
        // count.
        Screen.await(() -> true);
        assertEquals(0, resumesOf("102"));
        // A missing resume_flag counts as the empty string, so the check holds whether the flag is
        // absent or set to anything but "1".
        assertFalse("1".equals(user("102").has("resume_flag") ? user("102").get("resume_flag").getAsString() : ""));
    }

    @Test
    public void theFragmentDownloadsThePathTheServerReturns() throws Exception {
        SignedIn.as("asha.rao@mail.example");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and builds its view at once, so its buttons exist before
        // the pick.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Uploadresume_Fragment1()).commitNow();
        // The fragment starts the chooser through its host activity, so the host's shadow is the
        // one asked for it.
        pick(host, file("asha-cv.pdf", 20 * 1024));
        Screen.await(() -> text(host, R.id.uploadtxt).equals("Your resume upload successfull"));
        String link = user("101").get("resume_location").getAsString();
        assertTrue(link.startsWith("https://"));

        host.findViewById(R.id.submitbtn).performClick();
        Screen.await(() -> text(host, R.id.downloadtxt).equals("Download successfull"));
        DownloadManager dm = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(link, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }
}
