/*
 * Robolectric tests for the profile editor: loading a user's profile into Profile_Page, validating
 * and saving edits, verifying a referral code, keeping a loaded college across a stop and restart,
 * and replacing the profile photo through pick, crop and upload. Users are created and signed in
 * through ProfileFixtures, and results are checked both on screen and in the backend's stored user
 * record. loadedProfilePage blocks until the page's fields and every spinner list have arrived,
 * since the page fills them from separate backend replies. The photo test also reinstalls Glide
 * with a global listener to see which image the header actually displayed.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import mobi.alsanex.sul.activity.CollegeListActivity;
import mobi.alsanex.sul.activity.CropActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.fragment.Profile_Page;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

/** View and edit my profile (Profile_Page in ProfileEdit_Activity_E), and change my profile photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @BeforeClass
    public static void startBackend() {
        // Started once for the class; every test makes its own new user, so tests do not share
        // profile data.
        Backend.start();
    }

    @Test
    public void profileLoadsWithItsListsAndSavingStoresIt() {
        JsonObject me = ProfileFixtures.signInNewUser("Meera", "Iyer");
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        // Every assertion below reads the page only after all lists are loaded, otherwise spinner
        // selections could still be placeholders.
        View page = loadedProfilePage(screen);

        assertEquals("Meera", ((TextView) screen.findViewById(R.id.profilename)).getText().toString());
        assertEquals("Iyer", text(page, R.id.edtlname));
        assertEquals("2000-02-29", text(page, R.id.edtdob));
        assertEquals("Female", selected(page, R.id.spinner_gender_e));
        assertEquals("India", selected(page, R.id.spinner_country_e));
        assertEquals("Karnataka", selected(page, R.id.spinner_state_e));
        assertEquals("Mysuru", selected(page, R.id.spinner_city_e));
        assertEquals("B.Sc", selected(page, R.id.spinner_degreeList_e));
        assertEquals("Physics", selected(page, R.id.spinner_streamList_e));
        assertEquals("NSS", selected(page, R.id.spinner_foundationList_e));
        assertEquals("2024", selected(page, R.id.spinner_graduateyear_e));
        assertTrue(((RadioButton) page.findViewById(R.id.studying_radio)).isChecked());

        ((EditText) page.findViewById(R.id.edtfname)).setText("Meera Devi");
        ((EditText) page.findViewById(R.id.edtphonenumber)).setText("9000011111");
        ((RadioButton) page.findViewById(R.id.working_radio)).performClick();

        // the college comes from the college list
        page.findViewById(R.id.collageTxt).performClick();
        // Consumes the queued start-for-result, so the college list's intent is taken only once.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CollegeListActivity.class.getName(), pick.intent.getComponent().getClassName());
        CollegeListActivity colleges = Robolectric.buildActivity(CollegeListActivity.class, pick.intent).setup().get();
        RecyclerView list = colleges.findViewById(R.id.collageListView);
        Screen.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Clicking the row sets the college list's result intent, which is handed back to the
        // editor below as if the list had returned.
        clickRow(list, "Lakeside Arts College");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(colleges).getResultIntent());
        assertEquals("Lakeside Arts College", text(page, R.id.collageTxt));

        page.findViewById(R.id.save_button).performClick();
        // Saving is considered done once the editor starts MainActivity.
        ProfileFixtures.awaitStarted(screen, MainActivity.class);
        // Reads the user record from the backend after saving, so these asserts cover what was
        // sent, not only what is on screen.
        JsonObject stored = ProfileFixtures.user(me);
        assertEquals("Meera Devi", stored.get("first_name").getAsString());
        assertEquals("9000011111", stored.get("mobile").getAsString());
        assertEquals("3", stored.get("student").getAsString());
        assertEquals("Lakeside Arts College", stored.get("college").getAsString());
        assertEquals("Mysuru", stored.get("city").getAsString());
        // The chosen stream is expected to be stored as id "4" rather than by its label.
        assertEquals("4", stored.get("id_stream").getAsString());
        assertEquals("2000-02-29", stored.get("dob").getAsString());
        // The saved college name is also written to the app's preference store.
        assertEquals("Lakeside Arts College", AnalyticsApplication.getInstance().getPreferenceHelper().getString(mobi.alsanex.sul.utils.Constants.USER_COLG_NAME));
    }

    @Test
    public void nameAndMobileAreCheckedBeforeSaving() {
        JsonObject me = ProfileFixtures.signInNewUser("Farah", "Khan");
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        View page = loadedProfilePage(screen);
        EditText name = page.findViewById(R.id.edtfname);
        EditText mobile = page.findViewById(R.id.edtphonenumber);

        name.setText("Farah2");
        page.findViewById(R.id.save_button).performClick();
        Screen.await(() -> name.getError() != null);
        // A digit in the name fails the name check.
        assertEquals("Please enter a valid name !!", name.getError().toString());

        // Twenty-one letters, one over the 20-character limit.
        name.setText("Farahfarahfarahfarahf");
        page.findViewById(R.id.save_button).performClick();
        // Waits for text containing "20" because the previous error is still set and a non-null
        // check would pass at once.
        Screen.await(() -> name.getError().toString().contains("20"));
        assertEquals("Please Enter Only 20 characters !!", name.getError().toString());

        name.setText("Farah");
        // Clears the name error so the mobile check's result is the only error left to read.
        name.setError(null);
        // Five digits fail the phone number check.
        mobile.setText("98123");
        page.findViewById(R.id.save_button).performClick();
        Screen.await(() -> mobile.getError() != null);
        assertEquals("Please enter valid phone number", mobile.getError().toString());

        // No MainActivity start means none of the three saves went through, and the stored mobile
        // keeps the user's original number.
        assertFalse(ProfileFixtures.started(screen, MainActivity.class));
        assertEquals("9812345670", ProfileFixtures.user(me).get("mobile").getAsString());
    }

    @Test
    public void referralCodeIsVerifiedAndSaved() {
        JsonObject friend = ProfileFixtures.newUser("Kiran", "Shetty");
        JsonObject me = ProfileFixtures.signInNewUser("Divya", "Nair");
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        View page = loadedProfilePage(screen);
        EditText code = page.findViewById(R.id.edtreferalcode);
        TextView valid = page.findViewById(R.id.valid_referalcode);
        TextView invalid = page.findViewById(R.id.invalid_referalcode);

        code.setText("NOSUCH1");
        page.findViewById(R.id.verify).performClick();
        Screen.await(() -> invalid.getVisibility() == View.VISIBLE);
        assertEquals("Invalid code", invalid.getText().toString());

        // The friend's real referral id, read from the user record the fixture created.
        code.setText(friend.get("referral_id").getAsString());
        page.findViewById(R.id.verify).performClick();
        Screen.await(() -> valid.getVisibility() == View.VISIBLE);
        assertEquals("Code Verified", valid.getText().toString());
        // After verification the field shows the referrer's full name, yet the save below stores
        // the code itself as ref_code.
        assertEquals("Kiran Shetty", code.getText().toString());

        page.findViewById(R.id.save_button).performClick();
        ProfileFixtures.awaitStarted(screen, MainActivity.class);
        assertEquals(friend.get("referral_id").getAsString(), ProfileFixtures.user(me).get("ref_code").getAsString());
    }

    @Test
    public void theLoadedCollegeStaysWhenThePageComesBack() {
        JsonObject me = ProfileFixtures.newUser("Asif", "Ahmed");
        Backend.edit(doc -> {
            for (com.google.gson.JsonElement e : doc.getAsJsonArray("users")) {
                // Gson's equals compares the id elements by value, so the matching user gets the
                // college before sign-in.
                if (e.getAsJsonObject().get("id").equals(me.get("id"))) e.getAsJsonObject().addProperty("college", "Garden City Commerce College");
            }
        });
        // Signed in only after the edit so the profile the editor loads already has the college.
        mobi.alsanex.sul.testsupport.SignedIn.as(me.get("email").getAsString());
        ActivityController<ProfileEdit_Activity_E> editor = ProfileFixtures.profileEditor(ProfileFixtures.home());
        View page = loadedProfilePage(editor.get());
        assertEquals("Garden City Commerce College", text(page, R.id.collageTxt));

        // away to the terms and back
        page.findViewById(R.id.termsandconditions_profile).performClick();
        // Drives the editor through stop and restart as if returning from the terms screen; the
        // college shown before must survive the reload that follows.
        editor.pause().stop().restart().start().resume();
        assertEquals("Garden City Commerce College", text(page, R.id.collageTxt));
    }

    @Test
    public void newPhotoIsCroppedUploadedAndShown() throws Exception {
        JsonObject me = ProfileFixtures.signInNewUser("Tara", "Joshi");
        // Thread-safe list because Glide's callbacks may run off the test thread while the await
        // below reads it.
        List<Object> shown = new java.util.concurrent.CopyOnWriteArrayList<>(); // what Glide put in the header
        // Glide is torn down and rebuilt so the global listener is in place before the editor
        // loads any image.
        Glide.tearDown();
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                // Returning false leaves failure handling to Glide.
                return false;
            }

            @Override
            public boolean onResourceReady(Object picture, Object model, Target<Object> target, DataSource source, boolean first) {
                // Only loads into the header's profileimage view are recorded; the model is the
                // link or source Glide loaded.
                if (target instanceof ViewTarget && ((ViewTarget<?, ?>) target).getView().getId() == R.id.profileimage) shown.add(model);
                // Returning false lets Glide still deliver the picture to its target.
                return false;
            }
        }));
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());

        screen.findViewById(R.id.camera_fab_job).performClick();
        Screen.await(() -> screen.getSupportFragmentManager().findFragmentByTag("PickImageDialog") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        dialog.getDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();

        // the gallery hands back a picture
        File picture = new File(screen.getCacheDir(), "holiday.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real, decodable JPEG is written so the crop screen can build a bitmap from it.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // peek leaves the crop request queued so the next line can take it.
        Screen.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // Done is pressed only after the crop view holds the decoded bitmap.
        Screen.await(() -> ((mobi.alsanex.sul.cropview.CropImageView) cropper.findViewById(R.id.cropImageView)).getImageBitmap() != null);
        cropper.findViewById(R.id.buttonDone).performClick();
        Screen.await(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The stored link starts empty for a new user and is filled once the upload finishes.
        Screen.await(() -> !ProfileFixtures.user(me).get("profile_image").getAsString().isEmpty());
        String link = ProfileFixtures.user(me).get("profile_image").getAsString();
        // The link must point into ProfileImages with an upload- prefix and a cropped_ file name,
        // showing the cropped file was sent.
        assertTrue(link, link.matches("https://.*/ProfileImages/upload-.*cropped_.*\\.jpg"));
        // The upload's file name is the link's last path segment; the backend must have written a
        // non-empty file under that name.
        assertTrue(new File("target/backend/uploads", link.substring(link.lastIndexOf('/') + 1)).length() > 0);
        // the header shows the picture fetched from that link
        Screen.await(() -> shown.contains(link));
    }

    // ------------------------------------------------------------------ helpers

    /** The Profile tab's view once the profile and all its lists have arrived. */
    private static View loadedProfilePage(ProfileEdit_Activity_E screen) {
        Screen.await(() -> profilePage(screen) != null && profilePage(screen).getView() != null);
        View page = profilePage(screen).getView();
        // Includes the three _s spinners as well as the _e ones, so the wait covers every list the
        // page requests.
        int[] lists = {R.id.spinner_country_e, R.id.spinner_state_e, R.id.spinner_city_e, R.id.spinner_degreeList_e,
                R.id.spinner_streamList_e, R.id.spinner_foundationList_e, R.id.spinner_graduateyear_e,
                R.id.spinner_country_s, R.id.spinner_state_s, R.id.spinner_city_s};
        Screen.await(() -> {
            for (int id : lists) {
                Spinner s = page.findViewById(id);
                // A spinner with no adapter or no selection means its list has not arrived yet, so
                // the wait keeps polling.
                if (s.getAdapter() == null || s.getSelectedItem() == null) return false;
            }
            // The city is filled last from the state's reply; a value starting with "Select" is
            // still the placeholder.
            return !text(page, R.id.edtfname).isEmpty() && !selected(page, R.id.spinner_city_e).startsWith("Select");
        });
        return page;
    }

    private static Fragment profilePage(ProfileEdit_Activity_E screen) {
        // Searched by type among all fragments because Profile_Page sits inside the editor's tabs,
        // not in a container looked up by id.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof Profile_Page) return f;
        }
        return null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String selected(View page, int id) {
        Object item = ((Spinner) page.findViewById(id)).getSelectedItem();
        // An empty string for no selection lets callers compare and call startsWith without a null
        // check.
        return item == null ? "" : item.toString();
    }

    private static void clickRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each college row's label is the auto_complete_edit_text view inside the row.
            TextView row = list.getChildAt(i).findViewById(R.id.auto_complete_edit_text);
            if (row.getText().toString().equals(label)) {
                row.performClick();
                return;
            }
        }
        // The failure lists every visible row's text, showing which colleges were on screen.
        throw new AssertionError("no row " + label + " in " + Screen.texts(list));
    }
}
