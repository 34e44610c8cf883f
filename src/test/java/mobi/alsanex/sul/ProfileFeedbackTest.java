/*
 * Drives the feedback form through Robolectric, opened with the same extra the settings page
 * sends, and checks what reaches the Backend's feedback table. Each test signs in a freshly added
 * user through ProfileFixtures, so feedbackOf can pick out that user's row by uid even though the
 * store is shared across tests. The nested Gallery provider serves one JPEG file from its static
 * picture field. A test must write that file and set the field before registering the provider and
 * before the form resolves the picked content URI.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import mobi.alsanex.sul.activity.FeedbackActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

/** Send feedback from the app settings (FeedbackActivity in its settings mode). */
@RunWith(RobolectricTestRunner.class)
public class ProfileFeedbackTest {
    /**
     * Runs once before any test of the class, so every test reads and writes the same Backend
     * store; that is why rows are looked up by the signed-in user's id rather than by position.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The gallery: one picture, content://media/external/images/media/7, kept in a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can point it at a file before Robolectric instantiates the provider;
         * query and openFile both dereference it, so it must be set before the form reads the
         * picked URI.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start, so the content resolver routes calls for
            // the registered authority to this provider.
            return true;
        }

        /**
         * Ignores the URI, projection, selection and sort order and always returns exactly one
         * row, so any query on the authority describes the same picture.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Two columns: the file's absolute path under the MediaStore DATA column, and its bare
            // file name as the display name.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, "_display_name"});
            c.addRow(new Object[]{picture.getAbsolutePath(), picture.getName()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Read-only descriptor on the same file; throws FileNotFoundException if the file was
            // never written.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Same MIME type for every URI, matching the JPEG the test writes.
            return "image/jpeg";
        }

        /**
         * The write operations are no-ops: insert returns no URI, and delete and update report
         * zero rows changed; the tests only read from this provider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Full path: email prefill, two categories chosen, a message, one attached picture, a
     * subdomain contact, the thank-you dialog, the stored row and the move to the home screen
     * after the dialog's positive button.
     */
    @Test
    public void feedbackWithAPictureReachesTheStandIn() throws Exception {
        JsonObject me = ProfileFixtures.signInNewUser("Lata", "Menon");
        FeedbackActivity screen = openFromSettings();
        // The contact field starts out holding the signed-in user's email from the users table.
        assertEquals(me.get("email").getAsString(), ((EditText) screen.findViewById(R.id.mobileemail)).getText().toString());

        ((RadioButton) screen.findViewById(R.id.issues_btn)).performClick();
        ((RadioButton) screen.findViewById(R.id.ui_btn)).performClick();
        ((EditText) screen.findViewById(R.id.addr_edittext)).setText("The save button hides behind the keyboard");

        // Written into the activity's cache directory; a 40 by 30 bitmap compressed as JPEG at
        // quality 90 gives a non-empty file, which the later bytes > 0 check relies on.
        Gallery.picture = new File(screen.getCacheDir(), "IMG_0042.jpg");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registered under the authority media, the authority of the URI handed back at the pick
        // result, so the form's resolver calls land in Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        screen.findViewById(R.id.plusimageselect).performClick();
        // Takes the pick request the plus button started and answers it with RESULT_OK and the
        // gallery URI as data, as a picker app would.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The hint text hides once a picture is attached.
        assertEquals(View.GONE, screen.findViewById(R.id.imagetext).getVisibility());

        ((EditText) screen.findViewById(R.id.mobileemail)).setText("lata@work.mail.example"); // a subdomain is valid too
        // Sending is asynchronous; Screen.await keeps checking until the latest dialog exists and
        // is showing.
        screen.findViewById(R.id.send_btn).performClick();
        Screen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(thanks.getWindow().getDecorView()).contains("Thank You!!"));

        // Choices are stored as string flags: issues and UI were clicked, so both are 1, and
        // content was not, so it is 0.
        JsonObject row = feedbackOf(me);
        assertEquals("The save button hides behind the keyboard", row.get("description").getAsString());
        assertEquals("1", row.get("issues").getAsString());
        assertEquals("1", row.get("ui").getAsString());
        assertEquals("0", row.get("content").getAsString());
        assertEquals("lata@work.mail.example", row.get("contact").getAsString());
        // Exactly one media entry, with the jpg extension and a positive byte count.
        JsonArray media = row.getAsJsonArray("media");
        assertEquals(1, media.size());
        assertEquals("jpg", media.get(0).getAsJsonObject().get("extension").getAsString());
        assertTrue(media.get(0).getAsJsonObject().get("bytes").getAsInt() > 0);

        // The dialog's positive button leads to MainActivity, which started then finds among the
        // screen's started intents.
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.await(() -> true);
        assertTrue(ProfileFixtures.started(screen, MainActivity.class));
    }

    /**
     * Checks refusals in the order the form reports them: no category, then no message, then a bad
     * contact, and finally that a bare 10-digit number is accepted as the contact.
     */
    @Test
    public void badInputIsRefusedAndAMobileNumberIsTaken() {
        JsonObject me = ProfileFixtures.signInNewUser("Gita", "Pillai");
        FeedbackActivity screen = openFromSettings();
        EditText message = screen.findViewById(R.id.addr_edittext);

        // Nothing chosen yet, so the category toast comes first, before the empty message is
        // checked.
        screen.findViewById(R.id.send_btn).performClick();
        assertEquals("Please select any one", ShadowToast.getTextOfLatestToast());

        ((RadioButton) screen.findViewById(R.id.suggestions_btn)).performClick();
        ((RadioButton) screen.findViewById(R.id.content_btn)).performClick();
        screen.findViewById(R.id.send_btn).performClick();
        assertEquals("Please give your Feedback", ShadowToast.getTextOfLatestToast());

        // blanks pass the form's check; the stand-in refuses them and the form can be sent again
        message.setText("   ");
        screen.findViewById(R.id.send_btn).performClick();
        // Waits for the request to finish, shown by the send button back and the progress spinner
        // gone, before checking that nothing was stored.
        Screen.await(() -> screen.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.spin_kit_feedback).getVisibility() == View.GONE);
        // feedbackOf returns null when no row carries this user's uid.
        assertEquals(null, feedbackOf(me));

        ((EditText) screen.findViewById(R.id.mobileemail)).setText("not an address");
        message.setText("More videos please");
        screen.findViewById(R.id.send_btn).performClick();
        // The toast is read straight after the click, without waiting, and still no row exists for
        // the user.
        assertEquals("Please enter correct email address or mobile", ShadowToast.getTextOfLatestToast());
        assertEquals(null, feedbackOf(me));

        // a 10-digit mobile number is sent as an address is
        ((EditText) screen.findViewById(R.id.mobileemail)).setText("9876543210");
        screen.findViewById(R.id.send_btn).performClick();
        Screen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thank You!!"));
        // The number is stored in contact exactly as typed.
        assertEquals("9876543210", feedbackOf(me).get("contact").getAsString());
    }

    /** Settings' Send feedback opens the form with the extra the settings page puts in. */
    private static FeedbackActivity openFromSettings() {
        // Built against the application context; the validationActivity extra carries the value
        // the settings page sends, and setup takes the activity through create, start and resume
        // so its views can be found.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("validationActivity", "AppSettingPage");
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    /**
     * Scans the whole feedback array and keeps the last row whose uid equals the user's id,
     * compared as strings, so with several rows the latest added wins; returns null if none match,
     * and every row must carry a uid.
     */
    private static JsonObject feedbackOf(JsonObject user) {
        JsonObject found = null;
        JsonArray rows = Backend.store().getAsJsonArray("feedback");
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(user.get("id").getAsString())) found = e.getAsJsonObject();
        }
        return found;
    }
}
