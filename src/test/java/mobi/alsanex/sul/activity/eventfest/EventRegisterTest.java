/*
 * Covers RegisterForEventActivity as reached from an event's detail screen. It checks the form's
 * prefill from the profile, picking a college from CollegeListActivity, the confirm for another
 * college's event, e-mail verification by code in VerifyEmailActivity, and the checks done by the
 * form and the code screen. registerFor is the shared entry: it opens the event through
 * EventDetailTest.openEvent, taps Register, and waits until the city spinner has preselected the
 * profile's city. Outcomes are read back from the backend's event_registrations records through
 * EventTestSupport.stored, which selects records by a field's value.
 */
package mobi.alsanex.sul.activity.eventfest;

import static mobi.alsanex.sul.activity.eventfest.EventDetailTest.openEvent;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.deliverResult;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.next;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.row;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.rows;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.signedInWithCollege;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.view.PinView;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.CollegeListActivity;
import mobi.alsanex.sul.testsupport.Screen;

@RunWith(RobolectricTestRunner.class)
public class EventRegisterTest {

    @Before
    public void signIn() {
        signedInWithCollege();
    }

    /** The registration form of an event, once its state and city lists have loaded and preselected the profile's. */
    private static RegisterForEventActivity registerFor(String title) {
        EventDetailActivity detail = openEvent(title, 0);
        detail.findViewById(R.id.tvRegister).performClick();
        // Register may show a toast instead of starting the form. The toast text is put into the
        // error so that the reason is visible.
        if (shadowOf(detail).peekNextStartedActivity() == null) throw new AssertionError("not started: " + ShadowToast.getTextOfLatestToast());
        RegisterForEventActivity form = next(detail, RegisterForEventActivity.class);
        Spinner city = form.findViewById(R.id.spnCity);
        // The cities load after the state, so the form is only returned once the city spinner
        // shows Bengaluru, the profile's city.
        Screen.await(() -> city.getSelectedItem() != null && "Bengaluru".equals(city.getSelectedItem().toString()));
        return form;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Register for another college's event, with a college picked from the list; the confirm comes first. */
    @Test
    public void registerWithPickedCollegeAfterConfirm() {
        RegisterForEventActivity form = registerFor("Startup Pitch Day");
        // Every prefilled field comes from the signed-in profile: name, e-mail, state and college.
        assertEquals("Asha", text(form, R.id.edName));
        assertEquals("asha.rao@mail.example", text(form, R.id.edEmailId));
        assertEquals("Karnataka", ((Spinner) form.findViewById(R.id.spnState)).getSelectedItem().toString());
        assertEquals("City Engineering College", text(form, R.id.tvCollegeName));

        form.findViewById(R.id.tvCollegeName).performClick();
        CollegeListActivity colleges = next(form, CollegeListActivity.class);
        // The college list receives the city chosen on the form as the string extra city_id, here
        // "11".
        assertEquals("11", colleges.getIntent().getStringExtra("city_id"));
        RecyclerView list = rows(colleges, R.id.collageListView, 2);
        // Clicking the row's auto_complete_edit_text view is what picks that college.
        row(list, "Garden City Commerce College").findViewById(R.id.auto_complete_edit_text).performClick();
        // deliverResult hands the college list's result to the form, which then shows the picked
        // name.
        deliverResult(form, colleges);
        assertEquals("Garden City Commerce College", text(form, R.id.tvCollegeName));

        // This event is hosted by another college, so Submit first shows a confirm dialog, and the
        // registration is sent only after its Okay.
        form.findViewById(R.id.btnSubmit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This event is hosted by another college. Do you still want to register?",
                ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.btnOkay).performClick();

        // The success toast is awaited because the save is answered asynchronously.
        Screen.await(() -> "You are registered for the event.".equals(ShadowToast.getTextOfLatestToast()));
        // There must be exactly one record for event 2, holding the picked college's id and name,
        // the form's city and register_status 1.
        List<JsonObject> regs = stored("event_registrations", "id_event", "2");
        assertEquals(1, regs.size());
        JsonObject reg = regs.get(0);
        assertEquals("registered", reg.get("status").getAsString());
        assertEquals(2, reg.get("id_college").getAsInt());
        assertEquals("Garden City Commerce College", reg.get("college_name").getAsString());
        assertEquals("Bengaluru", reg.get("city").getAsString());
        assertEquals(1, reg.get("register_status").getAsInt());

        // Registered without a code: the event's details open again, reloaded.
        EventDetailActivity again = next(form, EventDetailActivity.class);
        Screen.await(() -> "Registered".equals(text(again, R.id.tvRegister)));
    }

    /** Another e-mail id gets a code; a wrong code is refused, a new one can be sent, the right one registers. */
    @Test
    public void verifyEmailByCodeOrResend() {
        RegisterForEventActivity form = registerFor("Campus Career Fest");
        ((EditText) form.findViewById(R.id.edEmailId)).setText("asha.work@mail.example");
        // Submitting with a changed e-mail leaves the registration pending and opens
        // VerifyEmailActivity instead of registering.
        form.findViewById(R.id.btnSubmit).performClick();
        Screen.await(() -> "We have sent a verification code to asha.work@mail.example.".equals(ShadowToast.getTextOfLatestToast()));
        VerifyEmailActivity verify = next(form, VerifyEmailActivity.class);
        JsonObject reg = stored("event_registrations", "id_event", "1").get(0);
        assertEquals("pending", reg.get("status").getAsString());
        // The code is read from the stored record, so the test can type a wrong code first and the
        // right one later.
        String code = reg.get("otp").getAsString();

        PinView pin = verify.findViewById(R.id.pvOTP);
        // Chooses a code that cannot match the stored one: "2222" when the stored code is "1111",
        // and "1111" otherwise.
        pin.setText(code.equals("1111") ? "2222" : "1111");
        verify.findViewById(R.id.tvSubmit).performClick();
        // A wrong code shows a PopupWindow rather than a toast, and the popup is found through the
        // application's shadow.
        Screen.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow refused = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("The code you entered is incorrect.", ((TextView) refused.getContentView().findViewById(R.id.tvMessage)).getText().toString());
        // The status stays pending after a refused code.
        assertEquals("pending", stored("event_registrations", "id_event", "1").get(0).get("status").getAsString());

        // Resend writes a new code into the same record, and the test reads it back instead of
        // assuming whether it changed.
        verify.findViewById(R.id.tvResend).performClick();
        Screen.await(() -> "A new verification code has been sent to asha.work@mail.example.".equals(ShadowToast.getTextOfLatestToast()));
        String newCode = stored("event_registrations", "id_event", "1").get(0).get("otp").getAsString();

        pin.setText(newCode);
        verify.findViewById(R.id.tvSubmit).performClick();
        // The success dialog can exist before its message view and text are set, so the condition
        // checks the dialog, the view and the text in turn.
        Screen.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvMessage) != null
                && ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvMessage)).getText().toString().startsWith("Your email id is verified"));
        // Okay finishes the code screen with RESULT_OK, and by then the record reads registered.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOkay).performClick();
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals("registered", stored("event_registrations", "id_event", "1").get(0).get("status").getAsString());

        // Once it receives that result, the form finishes with RESULT_OK as well.
        deliverResult(form, verify);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** The form's and the code screen's checks, and the stand-in's refusal of a second registration. */
    @Test
    public void registrationChecksAndRefusals() {
        RegisterForEventActivity form = registerFor("Campus Career Fest");
        EditText name = form.findViewById(R.id.edName);
        EditText email = form.findViewById(R.id.edEmailId);
        // The checks run in order, and an empty name is refused first.
        name.setText("");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
        name.setText("Asha");
        // This address is refused with the text of msg_email_id_valid, so the city check below is
        // only reached with a valid address.
        email.setText("asha.rao@mail");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(form.getString(R.string.msg_email_id_valid), ShadowToast.getTextOfLatestToast());
        email.setText("asha.work@mail.example");
        Spinner city = form.findViewById(R.id.spnCity);
        // Waits until the city adapter holds more than its first entry.
        Screen.await(() -> city.getAdapter() != null && city.getAdapter().getCount() > 1);
        long settled = System.currentTimeMillis() + 400; // the saved state's cities are asked for twice
        // The fixed pause lets the second city load end before the selection is made, so that load
        // cannot replace the position set below.
        Screen.await(() -> System.currentTimeMillis() > settled);
        // Position 0 counts as no city chosen and gives the city toast.
        city.setSelection(0);
        Screen.await(() -> city.getSelectedItemPosition() == 0);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select the city.", ShadowToast.getTextOfLatestToast());
        // With a real city chosen, the form sends, and the changed e-mail gets a code.
        city.setSelection(1);
        Screen.await(() -> city.getSelectedItemPosition() == 1);
        form.findViewById(R.id.btnSubmit).performClick();
        Screen.await(() -> ShadowToast.getTextOfLatestToast().startsWith("We have sent a verification code"));

        VerifyEmailActivity verify = next(form, VerifyEmailActivity.class);
        // An empty code and a two-digit code give different toasts.
        verify.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please enter the otp", ShadowToast.getTextOfLatestToast());
        ((PinView) verify.findViewById(R.id.pvOTP)).setText("12");
        verify.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please enter the otp properly.", ShadowToast.getTextOfLatestToast());

        // Registered meanwhile (say on another device): the stand-in refuses a second registration.
        RegisterForEventActivity again = registerFor("Startup Pitch Day");
        // The record is added only after the form is open, so the form's own checks pass and the
        // refusal can only come from the backend.
        EventTestSupport.registeredFor(2);
        again.findViewById(R.id.btnSubmit).performClick();
        // Startup Pitch Day is another college's event, so the confirm dialog has to be accepted
        // first.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOkay).performClick();
        Screen.await(() -> "You have already registered for this event.".equals(ShadowToast.getTextOfLatestToast()));
        // Event 2 still has one record, not two.
        assertEquals(1, stored("event_registrations", "id_event", "2").size());
    }
}
