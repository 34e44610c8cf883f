/*
 * Tests the Job Preference tab of the profile editor, reached from the home screen's menu through
 * ProfileFixtures. Each test signs in a fresh user, selects tab 1, waits for the
 * JobPreference_Page view, sets values through tick and the spinners, submits, then reads that
 * user's row in the Backend's job_preferences table. Spinners show labels while rows store ids: a
 * loaded id_location of 2 shows one state, and ticking a second state stores 1,2. Because loading
 * and saving are asynchronous, each step waits on a visible condition before asserting.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import io.apptik.widget.multiselectspinner.MultiSelectSpinner;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.fragment.JobPreference_Page;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

/** Set my job preferences (JobPreference_Page, the Job Preference tab of the profile editor). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobPreferenceTest {
    /**
     * Runs once before any test, so all tests share one Backend store and rows are found by user
     * id.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Seeds a saved preference, checks every field loads into its control, changes three of them,
     * saves, and checks both the stored row and the later hand-over to the home screen.
     */
    @Test
    public void savedPreferencesLoadAndChangesAreStoredForTheSignedInUser() {
        JsonObject me = ProfileFixtures.signInNewUser("Rohan", "Mehta");
        // Added before the editor opens so the page finds it when it loads; most values are id
        // strings, role_str holds two comma-separated ids, and job_type holds display text.
        Backend.edit(doc -> {
            JsonObject p = new JsonObject();
            p.addProperty("id_user", me.get("id").getAsString());
            p.addProperty("category", "2");
            p.addProperty("role_str", "1,3");
            p.addProperty("industry_str", "2");
            p.addProperty("id_location", "2");
            p.addProperty("job_type", "Internship, Part Time"); // as the spinner shows it when saved
            p.addProperty("experience_years", "2");
            p.addProperty("experience_months", "3");
            p.addProperty("skill", "Excel");
            doc.getAsJsonArray("job_preferences").add(p);
        });
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        View page = jobPreferenceTab(screen);
        // Loading is asynchronous, so this waits until three spinners show the seeded values
        // before the field-by-field checks.
        Screen.await(() -> shown(page, R.id.location_multiselectSpinner).equals("Maharashtra")
                && shown(page, R.id.jobtype_multiselectSpinner).equals("Internship, Part Time")
                && shown(page, R.id.industry_multiselectSpinner).equals("Banking and Finance"));

        assertEquals("Banking and Finance", shown(page, R.id.industry_multiselectSpinner));
        // The two role ids 1 and 3 show as their labels joined by a comma and a space.
        assertEquals("Accountant, Software Developer", shown(page, R.id.role_multiselectSpinner));
        assertEquals("Finance", shown(page, R.id.category_multiselectSpinner));
        assertEquals("2", shown(page, R.id.jobpreferencespinner_year));
        assertEquals("3", shown(page, R.id.jobpreferencespinner_month));
        assertEquals("Excel", ((EditText) page.findViewById(R.id.edtskills)).getText().toString());

        // Adds a second location to the loaded one, so the stored id list becomes 1,2.
        tick(page, R.id.location_multiselectSpinner, "Karnataka");
        ((Spinner) page.findViewById(R.id.jobpreferencespinner_year)).setSelection(5);
        ((EditText) page.findViewById(R.id.edtskills)).setText("Excel, SQL");
        page.findViewById(R.id.submit_button).performClick();
        // The submit label changing to Uploading... is the signal the save was sent; the store is
        // read right after.
        Screen.await(() -> "Uploading...".contentEquals(((TextView) page.findViewById(R.id.submit_txt)).getText()));

        // Role and job type were not touched, so their loaded values are written back unchanged.
        JsonObject stored = preferences(me);
        assertEquals("1,2", stored.get("id_location").getAsString());
        assertEquals("4", stored.get("experience_years").getAsString());
        assertEquals("3", stored.get("experience_months").getAsString());
        assertEquals("Excel, SQL", stored.get("skill").getAsString());
        assertEquals("1,3", stored.get("role_str").getAsString());
        assertEquals("Internship, Part Time", stored.get("job_type").getAsString());
        // Searches the serialized store text for that exact property, so a preference row keyed to
        // that fixed id fails the test.
        assertFalse("nothing is stored for the old fixed user", Backend.store().toString().contains("\"id_user\":\"4099\""));

        // after the countdown the editor, opened from the menu, hands over to the home screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ProfileFixtures.started(screen, MainActivity.class));
    }

    /**
     * Submitting reports one problem at a time: industry first, then job type, then the skills
     * text; spinner errors appear as the spinner's own shown text.
     */
    @Test
    public void choicesAndSkillsAreCheckedBeforeSaving() {
        JsonObject me = ProfileFixtures.signInNewUser("Sana", "Sheikh");
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        View page = jobPreferenceTab(screen);
        // the saved preferences come last and overwrite the choices: wait for them (they hide ivUpdateCV)
        Screen.await(() -> shown(page, R.id.jobtype_multiselectSpinner).equals("Selected JobType")
                && page.findViewById(R.id.ivUpdateCV).getVisibility() == View.GONE);

        // Nothing chosen, so the industry spinner shows its prompt as the error.
        page.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select industry", shown(page, R.id.industry_multiselectSpinner));

        tick(page, R.id.industry_multiselectSpinner, "Healthcare");
        tick(page, R.id.role_multiselectSpinner, "Teacher");
        tick(page, R.id.category_multiselectSpinner, "Teaching");
        tick(page, R.id.location_multiselectSpinner, "Karnataka");
        page.findViewById(R.id.submit_button).performClick();
        // With industry, role, category and location ticked, the next gap reported is job type.
        assertEquals("Please select JobType", shown(page, R.id.jobtype_multiselectSpinner));

        tick(page, R.id.jobtype_multiselectSpinner, "Full Time");
        ((Spinner) page.findViewById(R.id.jobpreferencespinner_year)).setSelection(1);
        ((Spinner) page.findViewById(R.id.jobpreferencespinner_month)).setSelection(1);
        EditText skills = page.findViewById(R.id.edtskills);
        // An ampersand is refused while plus signs and a comma pass, as the accepted text further
        // down shows.
        skills.setText("C++ & Java");
        page.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter a valid Skills !!", skills.getError().toString());

        skills.setText("C++, Java");
        page.findViewById(R.id.submit_button).performClick();
        // No row existed for this new user, so its appearance marks the save as done.
        Screen.await(() -> preferences(me) != null);
        JsonObject stored = preferences(me);
        // Healthcare is stored as industry id 4, and year position 1 as 0.
        assertEquals("4", stored.get("industry_str").getAsString());
        assertEquals("Full Time", stored.get("job_type").getAsString());
        assertEquals("0", stored.get("experience_years").getAsString());
    }

    /**
     * Attaches a PDF through the upload button's picker result, saves, and checks the uploaded
     * file's bytes match what was written.
     */
    @Test
    public void certificateIsUploadedWithThePreferences() throws Exception {
        JsonObject me = ProfileFixtures.signInNewUser("Isha", "Kapoor");
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        View page = jobPreferenceTab(screen);
        // the saved preferences come last and overwrite the choices: wait for them (they hide ivUpdateCV)
        Screen.await(() -> shown(page, R.id.jobtype_multiselectSpinner).equals("Selected JobType")
                && page.findViewById(R.id.ivUpdateCV).getVisibility() == View.GONE);
        tick(page, R.id.industry_multiselectSpinner, "Education");
        tick(page, R.id.role_multiselectSpinner, "Teacher");
        tick(page, R.id.category_multiselectSpinner, "Teaching");
        tick(page, R.id.location_multiselectSpinner, "Maharashtra");
        tick(page, R.id.jobtype_multiselectSpinner, "Part Time");
        ((Spinner) page.findViewById(R.id.jobpreferencespinner_year)).setSelection(2);
        ((Spinner) page.findViewById(R.id.jobpreferencespinner_month)).setSelection(1);
        ((EditText) page.findViewById(R.id.edtskills)).setText("First aid");

        // The upload button starts an activity for result; the test answers it with a file URI for
        // a PDF it writes into the cache directory.
        page.findViewById(R.id.uploadcertificates).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        File pdf = new File(screen.getCacheDir(), "first-aid.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 first aid certificate".getBytes(StandardCharsets.US_ASCII));
        }
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The success marker shows once the picker result is accepted.
        assertEquals(View.VISIBLE, page.findViewById(R.id.uploadcertificates_sucess).getVisibility());

        page.findViewById(R.id.submit_button).performClick();
        // Waits for a row that has both a skill and a non-empty certificatepath, since a row could
        // exist before the upload path is filled in.
        Screen.await(() -> preferences(me) != null && preferences(me).has("certificatepath")
                && preferences(me).has("skill") && !preferences(me).get("certificatepath").getAsString().isEmpty());
        String link = preferences(me).get("certificatepath").getAsString();
        // Takes the text after the link's last slash as the file name under target/backend/uploads
        // and compares the whole file with the written content.
        File kept = new File("target/backend/uploads", link.substring(link.lastIndexOf('/') + 1));
        assertEquals("%PDF-1.4 first aid certificate", new String(java.nio.file.Files.readAllBytes(kept.toPath()), StandardCharsets.US_ASCII));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the Job Preference tab and returns its page. */
    private static View jobPreferenceTab(ProfileEdit_Activity_E screen) {
        // Tab 1 is Job Preference; selecting it creates the page fragment, not necessarily at
        // once.
        TabLayout tabs = screen.findViewById(R.id.tablayout_profile);
        tabs.getTabAt(1).select();
        // Waits until both the fragment and its view exist, since either can be missing right
        // after the tab is selected.
        Screen.await(() -> page(screen) != null && page(screen).getView() != null);
        return page(screen).getView();
    }

    /**
     * First JobPreference_Page among the editor's fragments, or null if it has not been added yet.
     */
    private static Fragment page(ProfileEdit_Activity_E screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof JobPreference_Page) return f;
        }
        return null;
    }

    /** The line a spinner shows. */
    private static String shown(View page, int id) {
        // Reads the selected row's view when it is a TextView, which catches prompts and errors
        // drawn there; otherwise falls back to the selected item's text, or an empty string when
        // nothing is selected.
        Spinner s = page.findViewById(id);
        View v = s.getSelectedView();
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        return s.getSelectedItem() == null ? "" : s.getSelectedItem().toString();
    }

    /** Opens a multi-select spinner's list, ticks the item with this label and closes it. */
    private static void tick(View page, int id, String label) {
        // Clicking the spinner opens its choice list as the latest AlertDialog; the first adapter
        // item whose text equals the label is clicked, then the dialog is dismissed, and a missing
        // label fails the test.
        MultiSelectSpinner spinner = page.findViewById(id);
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(label)) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                dialog.dismiss();
                Screen.await(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the list");
    }

    /**
     * Returns the first row whose id_user equals the user's id as a string, or null if there is
     * none.
     */
    private static JsonObject preferences(JsonObject user) {
        for (JsonElement e : Backend.store().getAsJsonArray("job_preferences")) {
            if (e.getAsJsonObject().get("id_user").getAsString().equals(user.get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
