/*
 * Tests how MainActivity handles job pushes and the applied-jobs console against a shared test
 * backend. A push is simulated by a launch intent with is_from_push extras, or by a "MyData" local
 * broadcast, and shows a dialog found by its text. That dialog's buttons either open the console
 * fragment, whose WebView should load APPLIED, or change an application's status, which is read
 * back from the backend's job_applications. The console page's file chooser and JavaScript bridge
 * calls are driven directly through the WebView and its shadow. Each test snapshots the backend
 * document in setUp and writes it back in restore().
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import mobi.alsanex.sul.activity.ApplyJobsViewActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.eventfest.EventFestJobActivity;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;
import mobi.alsanex.sul.utils.Constants;

/** The job console (applied jobs) and the answers to job pushes. */
@RunWith(RobolectricTestRunner.class)
public class JobsConsoleTest {
    /**
     * The applied-jobs address the console is expected to load for UID 101 and OID 130.
     */
    private static final String APPLIED = "http://www.jobportal.example/SULJobConsoleproduction/Employee/appliedJob_sep?UID=101&OID=130";
    private JsonObject saved;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        // Snapshot of the backend document, written back after each test.
        saved = Backend.store();
        SignedIn.as("asha.rao@mail.example");
    }

    @After
    public void restore() {
        Backend.edit(doc -> {
            // Walks the keys of a deep copy so removing entries does not disturb the iteration.
            for (String k : doc.deepCopy().keySet()) doc.remove(k);
            for (String k : saved.keySet()) doc.add(k, saved.get(k));
        });
    }

    /** MainActivity as a push notification opens it. */
    private static MainActivity openFromPush(String type, String body, String jobId) {
        return pushed(type, body, jobId).get();
    }

    private static ActivityController<MainActivity> pushed(String type, String body, String jobId) {
        // The push type, body, job id and a notification id travel as extras; job id may be null,
        // as in the shortlisted pushes.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("is_from_push", true).putExtra("push_type", type)
                .putExtra("body", body).putExtra("job_id", jobId).putExtra("notification_id", 7);
        // visible() lets the push dialog's window show; the controller is returned so a test can
        // drive the lifecycle further.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, push).setup().visible();
        Screen.await(() -> dialogWith(body) != null);
        return home;
    }

    /** The showing dialog with this text. */
    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Matches one whole text of the dialog, unlike the partial match used in the career
            // tests.
            if (d.isShowing() && Screen.texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    private static Fragment console(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        // Null unless the content fragment is the console, so callers can await its arrival.
        return f instanceof ApplyJobsViewActivity ? f : null;
    }

    private static String status(String applicationId) {
        // Reads the backend afresh on each call, so an await sees the status change once it lands;
        // returns null if no application has that id.
        for (JsonElement e : Backend.store().getAsJsonArray("job_applications")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(applicationId)) return e.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    private static String loaded(Fragment console) {
        return shadowOf((WebView) console.getView().findViewById(R.id.jobactivitypage)).getLastLoadedUrl();
    }

    @Test
    public void shortlistedPushOpensMyAppliedJobs() {
        ActivityController<MainActivity> home = pushed(Constants.USER_SHORTLISTED, "You are shortlisted for Junior Software Engineer", null);
        MainActivity main = home.get();
        Dialog dialog = dialogWith("You are shortlisted for Junior Software Engineer");
        // Okay on the shortlisted dialog opens the console.
        dialog.findViewById(R.id.btnOkay).performClick();
        Screen.await(() -> console(main) != null && console(main).getView() != null);
        assertEquals(APPLIED, loaded(console(main)));

        // Its "What next?" -> "See more jobs" puts the categories over the console; a category's jobs page then
        // starts and home stops, the console kept behind. That page's score buttons work there.
        ((MyJavaScriptInterface) shadowOf((WebView) console(main).getView().findViewById(R.id.jobactivitypage))
                .getJavascriptInterface("Android")).InfoPopUp();
        // The latest dialog is the info popup just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.moreJobs_Btn).performClick();
        Screen.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.framcontent) instanceof ApplyJobsFragment);
        RecyclerView grid = main.getSupportFragmentManager().findFragmentById(R.id.framcontent).getView().findViewById(R.id.recycleView);
        // Two categories are listed; the second one is tapped.
        Screen.await(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        // Home is paused before the jobs page is built and stopped with saved state after it, the
        // order in which the system covers one activity with another.
        home.pause();
        EventFestJobActivity jobsPage = Robolectric.buildActivity(EventFestJobActivity.class, category).setup().get();
        home.stop().saveInstanceState(new Bundle());
        // The score-button checks are shared with JobsFindTest.
        JobsFindTest.takeATestAndUseItsScoreButtons(jobsPage);
    }

    @Test
    public void acceptingAJobOfferReachesTheServerAndOpensMyAppliedJobs() {
        MainActivity main = openFromPush(Constants.USER_JOB_OFFER, "Fabrikam Finance offers you the Accounts Trainee job", "503");
        // Accepting the offer for job 503 sets application 2 to Accepted and then opens the
        // console.
        dialogWith("Fabrikam Finance offers you the Accounts Trainee job").findViewById(R.id.btnAccept).performClick();
        Screen.await(() -> "Accepted".equals(status("2")));
        Screen.await(() -> console(main) != null && console(main).getView() != null);
        assertEquals(APPLIED, loaded(console(main)));
    }

    @Test
    public void rejectingAnOfferFromTheMessageBroadcastReachesTheServer() {
        // A plain launch with no push; the offer arrives later as a broadcast.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Screen.await(() -> true);
        // The broadcast uses the keys Title and Body, unlike the push extras.
        Intent message = new Intent("MyData").putExtra("Title", Constants.USER_JOB_OFFER)
                .putExtra("Body", "Fabrikam Finance offers you the Accounts Trainee job").putExtra("job_id", "503");
        LocalBroadcastManager.getInstance(main).sendBroadcast(message);
        Screen.await(() -> dialogWith("Fabrikam Finance offers you the Accounts Trainee job") != null);
        dialogWith("Fabrikam Finance offers you the Accounts Trainee job").findViewById(R.id.btnReject).performClick();
        // Rejecting sets application 2 to Rejected, and the content stays as it was.
        Screen.await(() -> "Rejected".equals(status("2")));
        assertNull(console(main)); // a rejection stays where it was
    }

    @Test
    public void answeringAJobThatIsNotOfferedChangesNothing() {
        // Job 501 is not the one offered: accepting still opens the console, but application 1
        // stays Shortlisted and application 2 stays Offered.
        MainActivity main = openFromPush(Constants.USER_JOB_OFFER, "An offer", "501");
        dialogWith("An offer").findViewById(R.id.btnAccept).performClick();
        Screen.await(() -> console(main) != null);
        Screen.await(() -> true);
        assertEquals("Shortlisted", status("1"));
        assertEquals("Offered", status("2"));
    }

    @Test
    public void theConsolePageChoosesFilesAfterTheStoragePermission() throws Exception {
        MainActivity main = openFromPush(Constants.USER_SHORTLISTED, "Shortlisted", null);
        dialogWith("Shortlisted").findViewById(R.id.btnOkay).performClick();
        Screen.await(() -> console(main) != null && console(main).getView() != null);
        WebView web = console(main).getView().findViewById(R.id.jobactivitypage);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The one-element array lets the callback lambda store the URIs the page receives.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;

        // Without the storage permission the page gets no chooser, and the permission is asked for.
        assertFalse(chrome.onShowFileChooser(web, callback, params("application/pdf")));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // With it: the document picker (pdf, doc, docx, several at once) with the camera offered beside it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public Pictures folder lies in the external storage root (Robolectric
        // keeps them apart); FileProvider keeps the roots it once read, and the folders change per test.
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // sCache is a private static map in FileProvider; clearing it makes the next URI lookup
        // read its roots from the new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registers one camera app for ACTION_IMAGE_CAPTURE, so the chooser has exactly one
        // capture intent to offer.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        assertTrue(chrome.onShowFileChooser(web, callback, params("image/*")));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent documents = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, documents.getAction());
        // The MIME types must appear in exactly this order.
        assertArrayEquals(new String[]{"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/pdf", "application/msword"},
                documents.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(documents.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Parcelable[] cameras = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, cameras.length);
        Uri output = ((Intent) cameras[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // shared through the app's FileProvider, not as a file: URI

        // The picked document goes back to the page.
        Uri cv = Uri.parse("content://com.example.documents/cv.pdf");
        // A result with one data URI reaches the page's callback as a one-element array.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(cv));
        assertArrayEquals(new Uri[]{cv}, chosen[0]);
    }

    @Test
    public void theConsolePageDownloadsAJobDescriptionAndAsksForTheCv() {
        MainActivity main = openFromPush(Constants.USER_SHORTLISTED, "Shortlisted", null);
        dialogWith("Shortlisted").findViewById(R.id.btnOkay).performClick();
        Screen.await(() -> console(main) != null && console(main).getView() != null);
        MyJavaScriptInterface page = new MyJavaScriptInterface(main);

        String jd = "https://www.learnportal.example/SULJobConsoleproduction/Content/JD/501.pdf";
        // view_jd queues a download of the address, then opens an ACTION_VIEW intent for a web
        // viewer address with the address appended as it is.
        page.view_jd(jd);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(jd), shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).getUri());
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://docs.google.com/viewer?url=" + jd, viewer.getDataString());

        // The CV popup shows an "Upload CV" dialog over the console, which stays in place.
        page.showCVPopUp();
        Screen.await(() -> dialogWith("Upload CV") != null);
        assertNotNull(console(main));
    }

    private static WebChromeClient.FileChooserParams params(String type) {
        // Minimal chooser parameters: multiple selection and a single accept type; every other
        // method returns null or false.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN_MULTIPLE;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
