/*
 * Covers RegisterActivity as reached from LoginActivity after signing in with an unknown e-mail:
 * openRegister waits until the country, degree, foundation, graduation-year and city spinners have
 * loaded, and pick selects an entry by its shown text with a pause before and after. Tests fill
 * and send the form, verify referral codes, step through validations one failure per press, and
 * read the saved row from Backend.store() by the uid the Session holds. The full signup also sends
 * an address owned by another account first and checks the form can be sent again.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

/** The signup form a new account reaches from the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * Signs in with an e-mail the stand-in does not know yet (a new account), and opens the form
     * the sign-in sends it to.
     */
    private RegisterActivity openRegister(String email) {
        // Built from a bare intent, without the walkthrough, since only the sign-in outcome
        // matters here.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret12");
        login.findViewById(R.id.btnLogin).performClick();
        Screen.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // Country, degree and foundation must hold more than one entry, so an adapter with a
        // single entry, such as a placeholder, is not taken as loaded; year and city need only
        // one.
        Screen.await(() -> count(form, R.id.spinner_country) > 1 && count(form, R.id.spinner_degreeList) > 1
                && count(form, R.id.spinner_foundation) > 1 && count(form, R.id.spinner_graduationyear) > 0
                && count(form, R.id.spinner_city) > 0);
        return form;
    }

    private static int count(Activity a, int spinner) {
        Spinner s = a.findViewById(spinner);
        // A spinner with no adapter yet counts as empty instead of throwing.
        return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    /**
     * Selects the entry shown as text. The lists below a spinner reload on every selection, so
     * the answers to earlier selections are let in first (settle) and the choice is checked after.
     */
    private static void pick(Activity a, int spinner, String text) {
        Spinner s = a.findViewById(spinner);
        // Waits until the text exists, since the list may still be loading; the index is looked up
        // again at selection because a reload during settle can move the entry.
        Screen.await(() -> index(s, text) >= 0);
        settle();
        s.setSelection(index(s, text));
        settle();
        assertEquals(text, String.valueOf(s.getSelectedItem()));
    }

    private static void settle() {
        // A fixed 400 ms pause on the wall clock, with Screen.await only as the loop; it is a
        // tolerance for reloads from earlier selections, not a guarantee they are done.
        long end = System.currentTimeMillis() + 400;
        Screen.await(() -> System.currentTimeMillis() > end);
    }

    private static int index(Spinner s, String text) {
        // The adapter is rechecked on each pass; a null adapter gives -1, the same as a missing
        // entry.
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(s.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    private static JsonObject user(String id) {
        for (JsonElement e : Backend.store().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void newUserCompletesTheSignupAndLandsOnHome() {
        RegisterActivity form = openRegister("ravi.kumar2@mail.example");
        // Read before sending: the user row was created at sign-in, and this id is how the saved
        // fields are found afterwards.
        String uid = new Session(form).getUid();
        assertEquals("ravi.kumar2@mail.example", ((EditText) form.findViewById(R.id.emailedittext)).getText().toString());
        type(form, R.id.firstnameedittext, "Ravi");

        type(form, R.id.lastnameedittext, "Kumar");
        type(form, R.id.moileedittext, "9123456780");
        // Gender is left untouched, so the Male saved below is the form's starting choice.
        type(form, R.id.dobedittext, "2001-4-9"); // gender left as the form starts
        pick(form, R.id.spinner_graduationyear, "2019");
        pick(form, R.id.spinner_country, "India");
        pick(form, R.id.spinner_state, "Karnataka");
        pick(form, R.id.spinner_city, "Bengaluru");
        ((RadioButton) form.findViewById(R.id.studying_radio)).setChecked(true);
        pick(form, R.id.spinner_degreeList, "B.E / B.Tech");
        // Choosing Others shows the free-text stream field; its text is saved as other_stream
        // while id_stream becomes 0.
        pick(form, R.id.spinner_streamList, "Others");
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_others).getVisibility());
        type(form, R.id.edit_others, "Robotics");
        pick(form, R.id.spinner_foundation, "NSS");
        // A code the store knows: verifying it shows Code Verified and replaces the field's text
        // with the referrer's name, yet ref_code is still saved as the code itself.
        type(form, R.id.referraledittext, "ASHA101");
        form.findViewById(R.id.verify).performClick();
        Screen.await(() -> form.findViewById(R.id.valid_referalcode).getVisibility() == View.VISIBLE);
        assertEquals("Code Verified", ((TextView) form.findViewById(R.id.valid_referalcode)).getText().toString());
        assertEquals("Asha Rao", ((EditText) form.findViewById(R.id.referraledittext)).getText().toString());
        ((CheckBox) form.findViewById(R.id.checkboxs)).setChecked(true);

        // Another account's address is refused with the service's reason; the form can be sent again.
        type(form, R.id.emailedittext, "asha.rao@mail.example");
        // The address belongs to another account, so the press must be refused with the service's
        // message and the register button must stay visible for a second send after the e-mail is
        // restored.
        form.findViewById(R.id.registerbtn).performClick();
        Screen.await(() -> "The email asha.rao@mail.example belongs to another account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.registerbtn).getVisibility());
        type(form, R.id.emailedittext, "ravi.kumar2@mail.example");
        form.findViewById(R.id.registerbtn).performClick();
        Screen.await(form::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new Session(form).isLoggedIn());
        JsonObject ravi = user(uid);
        assertEquals("9123456780", ravi.get("mobile").getAsString());
        assertEquals("India", ravi.get("country").getAsString());
        assertEquals("Karnataka", ravi.get("state").getAsString());
        assertEquals("Bengaluru", ravi.get("city").getAsString());
        // Degree and foundation are stored as ids; 1 and 2 are the ids the store holds for the
        // degree and foundation picked above.
        assertEquals("1", ravi.get("id_degree").getAsString());
        assertEquals("0", ravi.get("id_stream").getAsString());
        assertEquals("Robotics", ravi.get("other_stream").getAsString());
        assertEquals("2", ravi.get("id_foundation").getAsString());
        // student is 1 because the studying radio was checked above.
        assertEquals("1", ravi.get("student").getAsString());
        assertEquals("ASHA101", ravi.get("ref_code").getAsString());
        assertEquals("Ravi", ravi.get("first_name").getAsString());
        assertEquals("Kumar", ravi.get("last_name").getAsString());
        assertEquals("Male", ravi.get("gender").getAsString());
        assertEquals("2001-4-9", ravi.get("dob").getAsString());
        assertEquals("2019", ravi.get("graduation_year").getAsString());
    }

    @Test
    public void listsCascadeFromTheStandIn() {
        RegisterActivity form = openRegister("lists@mail.example");
        Spinner state = form.findViewById(R.id.spinner_state);
        Spinner stream = form.findViewById(R.id.spinner_streamList);

        pick(form, R.id.spinner_country, "India");
        // After the country pick the state list holds that country's states and not another's,
        // showing it was reloaded for the selection.
        Screen.await(() -> index(state, "Maharashtra") >= 0);
        assertEquals(-1, index(state, "California"));
        pick(form, R.id.spinner_degreeList, "B.Sc");
        Screen.await(() -> index(stream, "Physics") >= 0);
        assertEquals(-1, index(stream, "Mechanical"));
        // Others is expected as the last stream entry, the one that opened the free-text field in
        // the full signup.
        assertEquals("Others", String.valueOf(stream.getAdapter().getItem(stream.getAdapter().getCount() - 1)));
        // 2018 is the year already selected when the form has loaded and no year was picked.
        assertEquals("2018", String.valueOf(((Spinner) form.findViewById(R.id.spinner_graduationyear)).getSelectedItem()));
    }

    @Test
    public void unknownReferralCodeIsMarkedInvalid() {
        RegisterActivity form = openRegister("referral@mail.example");
        type(form, R.id.referraledittext, "NOSUCH1");
        form.findViewById(R.id.verify).performClick();
        // The invalid marker must appear while the valid one stays GONE.
        Screen.await(() -> form.findViewById(R.id.invalid_referalcode).getVisibility() == View.VISIBLE);
        assertEquals("Invalid code", ((TextView) form.findViewById(R.id.invalid_referalcode)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.valid_referalcode).getVisibility());
    }

    /** The form's checks, in their order: each press stops at the first one that fails. */
    @Test
    public void validationsRunInTheirOrder() {
        RegisterActivity form = openRegister("checks@mail.example");
        EditText name = form.findViewById(R.id.firstnameedittext);
        EditText email = form.findViewById(R.id.emailedittext);
        EditText mobile = form.findViewById(R.id.moileedittext);
        ((RadioButton) form.findViewById(R.id.femaleradio)).setChecked(true);

        // 23 characters, over the 20 limit, so the length check fails before the letters-only
        // check.
        type(form, R.id.firstnameedittext, "Ravishankar Narayanan K");
        assertEquals("Enter upto 20 characters !!", press(form, name));
        // Short enough, but the digit fails the name check.
        type(form, R.id.firstnameedittext, "Ravi2");
        assertEquals("Enter a valid name !!", press(form, name));
        type(form, R.id.firstnameedittext, "Ravi");
        type(form, R.id.emailedittext, "ravi.kumar@");
        assertEquals("Enter a valid email address", press(form, email));
        type(form, R.id.emailedittext, "ravi.kumar@mail.example");
        // With the mobile still empty, the phone check is the next to fail.
        assertEquals("Enter a valid phone number", press(form, mobile));
        type(form, R.id.moileedittext, "98765");
        // This short number gets past the first phone check; the next failure is the degree, shown
        // as the spinner's selected text instead of a field error.
        form.findViewById(R.id.registerbtn).performClick();
        Spinner degree = form.findViewById(R.id.spinner_degreeList);
        Screen.await(() -> " Select any Degree / Diploma".equals(((TextView) degree.getSelectedView()).getText().toString()));
        pick(form, R.id.spinner_degreeList, "B.Com");
        pick(form, R.id.spinner_streamList, "Accounting");
        // With degree and stream chosen the phone is checked again, and this message starts with a
        // space, unlike the earlier one.
        assertEquals(" Enter a valid phone number", press(form, mobile));
        type(form, R.id.moileedittext, "9876512345");
        form.findViewById(R.id.registerbtn).performClick();
        Spinner country = form.findViewById(R.id.spinner_country);
        // The country failure is shown through the spinner's text; with graduated_radio then
        // checked, the next press stops at the terms toast.
        Screen.await(() -> "Please select country".equals(((TextView) country.getSelectedView()).getText().toString()));
        ((RadioButton) form.findViewById(R.id.graduated_radio)).setChecked(true);
        form.findViewById(R.id.registerbtn).performClick();
        Screen.await(() -> "Please agree with the terms and conditions".equals(ShadowToast.getTextOfLatestToast()));

        // The mobile in the store is still empty, so none of the refused presses saved the form.
        assertEquals("", user(new Session(form).getUid()).get("mobile").getAsString());
        // Null confirms no refused press left the form.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Presses Register and waits for the field's error. */
    private static String press(Activity form, EditText field) {
        // Clearing first makes the wait see only the error this press sets, not one left from an
        // earlier press.
        field.setError(null);
        form.findViewById(R.id.registerbtn).performClick();
        Screen.await(() -> field.getError() != null);
        return field.getError().toString();
    }

    @Test
    public void termsOpenFromTheForm() {
        RegisterActivity form = openRegister("terms@mail.example");
        form.findViewById(R.id.termsandconditions).performClick();
        Intent terms = shadowOf(form).getNextStartedActivity();
        assertEquals(TermsConditions_Activity.class.getName(), terms.getComponent().getClassName());
        // Building the terms activity from the started intent checks that it opens without
        // throwing.
        Robolectric.buildActivity(TermsConditions_Activity.class, terms).setup();
    }
}
