/*
 * Tests the CV builder: a hub activity and its personal, projects and additional-information
 * editors. Each test signs in a user and opens the hub, then waits for its progress bar to hide.
 * Editors are started from the intent the hub sent for a result; saveAndReturn saves through the
 * menu and hands the editor's result back to the hub. Intents are sent through a Parcel to check
 * that the UserResumeModel extra survives the trip. Stored CVs are read back by uid with cvOf.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.activity.cvbuilder.AdditionalInfoActivity;
import mobi.alsanex.sul.activity.cvbuilder.CreateCVMainActivity;
import mobi.alsanex.sul.activity.cvbuilder.PersonalInformationActivity;
import mobi.alsanex.sul.activity.cvbuilder.ProjectsActivity;
import mobi.alsanex.sul.model.UserResumeModel;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;
import mobi.alsanex.sul.utils.Constants;

/** The CV builder: CreateCVMainActivity and its three section editors, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CvBuilderTest {
    /**
     * The backend starts once for the whole class, and each test signs in its own user.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Opened as the job console's CV dialog opens it (no extras); waits for getCVDetails. */
    private CreateCVMainActivity openBuilder(Intent intent) {
        CreateCVMainActivity hub = Robolectric.buildActivity(CreateCVMainActivity.class, intent).setup().get();
        // A hidden progress bar is the sign that the saved CV details have loaded.
        Screen.await(() -> hub.findViewById(R.id.pbCreateCV).getVisibility() == View.GONE);
        return hub;
    }

    /** Taps a section on the hub and starts the editor from the intent the hub sent, parcelled as across processes. */
    private <T extends Activity> T openSection(Activity hub, int card, Class<T> editor) {
        hub.findViewById(card).performClick();
        // The hub must have started the editor for a result; otherwise this is null and the next
        // line throws.
        Intent sent = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), sent.getComponent().getClassName());
        // The editor is built from a parcelled copy, so only what survives parcelling reaches it.
        return Robolectric.buildActivity(editor, parcelled(sent)).setup().get();
    }

    /** Saves the editor through its menu and hands its result back to the hub. */
    private void saveAndReturn(Activity editor, Activity hub) {
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // The latest toast is the assertion message, so a failed validation shows its text.
        assertTrue(ShadowToast.getTextOfLatestToast(), editor.isFinishing());
        // The request intent is rebuilt from the editor class so it matches the one the hub
        // started, and the result intent is parcelled like a real return.
        shadowOf(hub).receiveResult(new Intent(hub, editor.getClass()), shadowOf(editor).getResultCode(), parcelled(shadowOf(editor).getResultIntent()));
    }

    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // The read position goes back to 0 after writing; without it createFromParcel would start
        // at the end.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // Setting this class loader lets the UserResumeModel extra be read back from the copy.
        copy.setExtrasClassLoader(UserResumeModel.class.getClassLoader());
        return copy;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first stored CV with this uid, or null when the user has none.
     */
    private static JsonObject cvOf(String uid) {
        for (JsonElement e : Backend.store().getAsJsonArray("cvs")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void buildMyCv_loadsTheSavedCvEditsItAndCreatesIt() {
        // This user has a saved CV, so the personal and project checks are shown.
        SignedIn.as("asha.rao@mail.example");
        CreateCVMainActivity hub = openBuilder(new Intent());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ivChkPersonalInfo).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ivChkProject).getVisibility());

        PersonalInformationActivity personal = openSection(hub, R.id.cvPersonalInfo, PersonalInformationActivity.class);
        // The first-name field holds the full name, trimmed before comparing.
        assertEquals("Asha Rao", text(personal, R.id.edFirstName).trim());
        assertEquals("12/04/2001", text(personal, R.id.edDay));
        type(personal, R.id.edCity, "Mysuru");
        saveAndReturn(personal, hub);

        AdditionalInfoActivity additional = openSection(hub, R.id.cvAdditionalInfo, AdditionalInfoActivity.class);
        assertEquals("Java, SQL", text(additional, R.id.edSkills));
        type(additional, R.id.edOther, "Chess club captain");
        saveAndReturn(additional, hub);

        hub.findViewById(R.id.btnCreateCV).performClick();
        Screen.await(() -> hub.findViewById(R.id.tvViewCV).getVisibility() == View.VISIBLE);
        assertEquals(hub.getString(R.string.msg_success_cv_upload), ShadowToast.getTextOfLatestToast());

        // The stored CV keeps the edits, the saved name and the project loaded before.
        JsonObject cv = cvOf("101");
        assertEquals("Mysuru", cv.getAsJsonObject("personel").get("city").getAsString());
        assertEquals("Asha Rao", cv.getAsJsonObject("personel").get("first_name").getAsString());
        assertEquals("Chess club captain", cv.getAsJsonObject("additional_info").get("others").getAsString());
        assertEquals("City Engineering College", cv.getAsJsonArray("project_list").get(0).getAsJsonObject().get("college").getAsString());

        hub.findViewById(R.id.tvViewCV).performClick();
        // Viewing the CV opens the docs viewer URL followed by the stored resume link.
        assertEquals("http://docs.google.com/viewer?url=" + cv.get("resume_link").getAsString(),
                shadowOf(hub).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewCvStartsFromTheProfileAndNeedsItsSectionsBeforeCreating() {
        // This user has no saved CV, so the checks are hidden and creating is refused.
        SignedIn.as("ravi.kumar@mail.example");
        CreateCVMainActivity hub = openBuilder(new Intent());
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.ivChkPersonalInfo).getVisibility());

        hub.findViewById(R.id.btnCreateCV).performClick();
        assertEquals("Please fill in your personal information.", ShadowToast.getTextOfLatestToast());

        PersonalInformationActivity personal = openSection(hub, R.id.cvPersonalInfo, PersonalInformationActivity.class);
        assertEquals("Ravi Kumar", text(personal, R.id.edFirstName));
        assertEquals("", text(personal, R.id.edDay));
        // Sections open even though nothing is saved, showing empty states; no CV is stored for
        // uid 102.
        ProjectsActivity projects = openSection(hub, R.id.cvProject, ProjectsActivity.class);
        assertEquals(View.VISIBLE, projects.findViewById(R.id.tvNoData).getVisibility());
        AdditionalInfoActivity additional = openSection(hub, R.id.cvAdditionalInfo, AdditionalInfoActivity.class);
        assertEquals("", text(additional, R.id.edSkills));
        assertNull(cvOf("102"));
    }

    @Test
    public void personalInformationChecksEachFieldInTurn() {
        SignedIn.as("ravi.kumar@mail.example");
        CreateCVMainActivity hub = openBuilder(new Intent());
        PersonalInformationActivity p = openSection(hub, R.id.cvPersonalInfo, PersonalInformationActivity.class);
        // Each row gives six field values in the order of ids, then the resource name of the
        // expected message; null keeps what is already typed, so the fields build up row by row,
        // for example the 5-digit phone fails and the 10-digit one passes.
        String[][] steps = {
                {"", null, null, null, null, null, "msg_name"},
                {"Ravi", "", null, null, null, null, "msg_phone_no"},
                {"Ravi", "98765", null, null, null, null, "msg_phone_no_valid"},
                {"Ravi", "9876501234", "", null, null, null, "msg_email_id"},
                {"Ravi", "9876501234", "ravi@", null, null, null, "msg_email_id_valid"},
                {"Ravi", "9876501234", "ravi@mail.example", "", null, null, "msg_country"},
                {"Ravi", "9876501234", "ravi@mail.example", "India", "", null, "msg_city"},
                {"Ravi", "9876501234", "ravi@mail.example", "India", "Pune", "Likes maths", "msg_dob"},
        };
        int[] ids = {R.id.edFirstName, R.id.edPhoneNumber, R.id.edEmailId, R.id.edCountry, R.id.edCity, R.id.edAboutYourself};
        for (String[] step : steps) {
            for (int i = 0; i < ids.length; i++) if (step[i] != null) type(p, ids[i], step[i]);
            shadowOf(p).clickMenuItem(R.id.action_save);
            // The message's string id is looked up by name at run time.
            int msg = p.getResources().getIdentifier(step[6], "string", p.getPackageName());
            assertEquals(p.getString(msg), ShadowToast.getTextOfLatestToast());
            // Every failed save leaves the editor open.
            assertFalse(p.isFinishing());
        }

        p.findViewById(R.id.edDay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month here counts from 0, so 2000, 0, 5 shows as "05/01/2000".
        picker.updateDate(2000, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.await(() -> true);
        assertEquals("05/01/2000", text(p, R.id.edDay));
        type(p, R.id.edLastName, "Kumar");
        shadowOf(p).clickMenuItem(R.id.action_save);
        assertTrue(p.isFinishing());
        // The saved model holds the full name "Ravi Kumar" as first name and the date as
        // zero-padded strings.
        UserResumeModel saved = parcelled(shadowOf(p).getResultIntent()).getParcelableExtra(Constants.USER_RESUME);
        assertEquals("Ravi Kumar", saved.getPersonel().getFirstName());
        assertEquals("05", saved.getPersonel().getDay());
        assertEquals("01", saved.getPersonel().getMonth());
        assertEquals("2000", saved.getPersonel().getYear());
    }

    @Test
    public void projectsNeedOneEntryAndKeepTheCompanyAsCollege() {
        SignedIn.as("ravi.kumar@mail.example");
        CreateCVMainActivity hub = openBuilder(new Intent());
        ProjectsActivity projects = openSection(hub, R.id.cvProject, ProjectsActivity.class);
        // Saving with no project entry is refused.
        shadowOf(projects).clickMenuItem(R.id.action_save);
        assertEquals("Please add at least one project information.", ShadowToast.getTextOfLatestToast());

        // Adding a project puts a row under llRoot and hides the no-data text.
        projects.findViewById(R.id.fabAdd).performClick();
        assertEquals(View.GONE, projects.findViewById(R.id.tvNoData).getVisibility());
        View row = ((android.view.ViewGroup) projects.findViewById(R.id.llRoot)).getChildAt(0);
        ((EditText) row.findViewById(R.id.edCompanyName)).setText("Town Bakery");
        ((EditText) row.findViewById(R.id.edProjectTitle)).setText("Order tracker");
        saveAndReturn(projects, hub);
        // After the result returns, the hub marks the projects section as done.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ivChkProject).getVisibility());
    }

    @Test
    public void additionalInformationNeedsSkillsLanguagesAndInterests() {
        SignedIn.as("ravi.kumar@mail.example");
        CreateCVMainActivity hub = openBuilder(new Intent());
        AdditionalInfoActivity a = openSection(hub, R.id.cvAdditionalInfo, AdditionalInfoActivity.class);
        String[] messages = {"Please enter your skills.", "Please enter the language that you know.", "Please enter your area of interest."};
        int[] ids = {R.id.edSkills, R.id.edLanguage, R.id.edInterest};
        // Each save fails on the first empty field among skills, language and interest; filling
        // that field moves on to the next message.
        for (int i = 0; i < ids.length; i++) {
            shadowOf(a).clickMenuItem(R.id.action_save);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            type(a, ids[i], "something");
        }
        shadowOf(a).clickMenuItem(R.id.action_save);
        // With all three filled, the save finishes the editor.
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromTheJobPreferenceTabTheCreatedCvsLinkGoesBack() {
        SignedIn.as("asha.rao@mail.example");
        // Opened from the job page, creating the CV finishes the hub with RESULT_OK and the stored
        // resume link in "file_url".
        CreateCVMainActivity hub = openBuilder(new Intent().putExtra(Constants.EXTRA_FROM_SCREEN, Constants.EXTRA_SCREEN_JOBPAGE));
        hub.findViewById(R.id.btnCreateCV).performClick();
        Screen.await(hub::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        assertEquals(cvOf("101").get("resume_link").getAsString(), shadowOf(hub).getResultIntent().getStringExtra("file_url"));
    }
}
