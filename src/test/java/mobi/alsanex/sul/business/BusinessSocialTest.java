/*
 * Drives the app's JavaScript bridge and fragment manager under Robolectric against a local
 * backend, then checks what the screens show and what the backend stored. Each test signs in,
 * builds MainActivity, and reaches a page in one of two ways: a bridge call (card_2 or card_3), or
 * a fragment transaction straight into the content frame. The enquiry tests fill the form, tick
 * products through the spinner's dialog and submit. They then compare the rows in the store's
 * social_entrepreneurship array with its size taken just before submitting. The other tests only
 * compare the URL that each page's WebView last loaded.
 */
package mobi.alsanex.sul.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.apptik.widget.multiselectspinner.MultiSelectSpinner;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.EntrepreneurshipActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.SocialEntrepreneurWeb;
import mobi.alsanex.sul.activity.SocialEntrepreneurshipActivity;
import mobi.alsanex.sul.activity.gamificationConsultantWeb;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/**
 * The pages the web dashboards open through the "Android" bridge: the social-entrepreneurship
 * enquiry (card_2) and its dashboard, the entrepreneurship page (card_3), the gamification
 * consultant page.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessSocialTest {
    /**
     * Rebuilt before every test, so fragments, dialogs and toasts from one test do not carry into
     * the next.
     */
    MainActivity main;

    @BeforeClass
    public static void startBackend() {
        // Backend.start() returns at once after its first call in the JVM, so each test class can
        // call it safely. The store file is deleted only before that first start, so store edits
        // made by one test remain for every later test in the run.
        Backend.start();
    }

    @Before
    public void signIn() {
        SignedIn.as("asha.rao@mail.example");
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Screen.await(() -> true);
    }

    /**
     * The fragment that currently fills the content frame, or null before any fragment has been
     * committed there.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
    }

    /** A dashboard page's Android.card_2(), until the form has its products. */
    private View openEnquiry() {
        // Calls the bridge method directly, as a page's script would, without loading any WebView.
        // The wait below needs the spinner's selection array to have at least one slot, which
        // happens only once the product list has reached the form.
        new MyJavaScriptInterface(main).card_2();
        Screen.await(() -> current() instanceof SocialEntrepreneurshipActivity && current().getView() != null
                && ((MultiSelectSpinner) current().getView().findViewById(R.id.product_multiselectSpinner)).getSelected().length > 0);
        return current().getView();
    }

    /**
     * Sets all four fields on every call, so each step of the validation test also overwrites the
     * wrong value from the step before.
     */
    private static void fill(View form, String name, String email, String phone, String message) {
        ((EditText) form.findViewById(R.id.nameEdt)).setText(name);
        ((EditText) form.findViewById(R.id.emailEdt)).setText(email);
        ((EditText) form.findViewById(R.id.mobEdt)).setText(phone);
        ((EditText) form.findViewById(R.id.msgEdt)).setText(message);
    }

    /** Ticks the products at these positions in the spinner's dialog and closes it. */
    private static void pick(View form, int... positions) {
        // Clicking the spinner opens its choice dialog, and the next line takes the most recent
        // AlertDialog to be that dialog. No other alert may open between the two lines.
        form.findViewById(R.id.product_multiselectSpinner).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each clickOnItem toggles one item, so a position listed twice would end up unticked.
        for (int p : positions) shadowOf(dialog).clickOnItem(p);
        dialog.dismiss();
        Screen.await(() -> true);
    }

    private static JsonArray enquiries() {
        // Gson returns null when the key is absent, which is the case before any enquiry exists.
        // An empty array is used then, so size() gives 0.
        JsonArray rows = Backend.store().getAsJsonArray("social_entrepreneurship");
        return rows == null ? new JsonArray() : rows;
    }

    private static String loaded(Fragment page) {
        // Robolectric's shadow records the last URL passed to loadUrl on the jobactivitypage
        // WebView.
        return shadowOf((WebView) page.getView().findViewById(R.id.jobactivitypage)).getLastLoadedUrl();
    }

    @Test
    public void anEnquiryIsStoredAndTheSuccessCardLeadsToTheDashboard() {
        View form = openEnquiry();
        // One slot per offered product; three products are offered in this data.
        assertEquals(3, ((MultiSelectSpinner) form.findViewById(R.id.product_multiselectSpinner)).getSelected().length);
        fill(form, "Asha Rao", "asha.rao@mail.example", "9876543210", "We teach farmers to sell online");
        // Ticks positions 0 and 2; the row checked below stores them as ids "1" and "3".
        pick(form, 0, 2);
        // The new row is read at this index, so the test expects the enquiry to be appended at the
        // end of the array.
        int before = enquiries().size();
        form.findViewById(R.id.sigup_button).performClick();
        // The store is read immediately after this, so the row must already be saved by the time
        // the success card shows.
        Screen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        JsonObject row = enquiries().get(before).getAsJsonObject();
        assertEquals("Asha Rao", row.get("name").getAsString());
        assertEquals("9876543210", row.get("phone").getAsString());
        // There is no website field on the form, so this value is supplied by the app rather than
        // by fill().
        assertEquals("examplecompany", row.get("website").getAsString());
        // toString gives compact JSON, which shows that the product ids are stored as strings.
        assertEquals("[\"1\",\"3\"]", row.get("products").toString());

        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(card.getWindow().getDecorView()).contains("Thank you! Your enquiry has been sent."));
        View decor = card.getWindow().getDecorView();
        // A single ACTION_DOWN at (10,10) is handed straight to the listener registered on the
        // card's window. That alone must close the card and open the dashboard.
        MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        shadowOf(decor).getOnTouchListener().onTouch(decor, touch);
        Screen.await(() -> current() instanceof SocialEntrepreneurWeb && current().getView() != null);
        assertFalse(card.isShowing());
        assertEquals("http://www.learning.example/SULJobConsoleproduction/Employee/social_entrepreneur_sep?UID=101&OID=130", loaded(current()));
    }

    @Test
    public void tickingEveryProductSendsThemAll() {
        View form = openEnquiry();
        fill(form, "Ravi", "ravi.kumar@mail.example", "9123456780", "");
        pick(form, 0, 1, 2);
        int before = enquiries().size();
        form.findViewById(R.id.sigup_button).performClick();
        // This test waits for the store to grow instead of waiting for the success card.
        Screen.await(() -> enquiries().size() > before);
        // Positions 0, 1 and 2 map to ids "1", "2" and "3".
        assertEquals("[\"1\",\"2\",\"3\"]", enquiries().get(before).getAsJsonObject().get("products").toString());
    }

    @Test
    public void theFormChecksItsFieldsBeforeSending() {
        View form = openEnquiry();
        View submit = form.findViewById(R.id.sigup_button);
        EditText name = form.findViewById(R.id.nameEdt), email = form.findViewById(R.id.emailEdt),
                phone = form.findViewById(R.id.mobEdt), message = form.findViewById(R.id.msgEdt);
        int before = enquiries().size();

        // The name here is 26 characters, over the 20 limit, so the length check fires before any
        // check on the content. Each later step corrects the field that just failed, so validation
        // moves on to the next check.
        fill(form, "Asha Rao Asha Rao Asha Rao", "asha.rao@mail.example", "9876543210", "");
        submit.performClick();
        assertEquals("Please Enter Only 20 characters !!", String.valueOf(name.getError()));
        // Within 20 characters, but the digit fails the name check.
        fill(form, "Asha 2", "asha.rao@mail.example", "9876543210", "");
        submit.performClick();
        assertEquals("Please enter Valid name", String.valueOf(name.getError()));
        // Has no dot after the at sign, so the email check rejects it.
        fill(form, "Asha", "asha.rao@mail", "9876543210", "");
        submit.performClick();
        assertEquals("Invalid email,Please enter valid Email", String.valueOf(email.getError()));
        // Eleven digits, one more than the phone check allows.
        fill(form, "Asha", "asha.rao@mail.example", "98765432100", "");
        submit.performClick();
        assertEquals("Please enter a 10 digit valid phone number", String.valueOf(phone.getError()));
        // Every text field is valid but no product is ticked. That error shows as the spinner's
        // displayed text, not as an EditText error.
        fill(form, "Asha", "asha.rao@mail.example", "9876543210", "");
        submit.performClick();
        TextView shown = (TextView) ((MultiSelectSpinner) form.findViewById(R.id.product_multiselectSpinner)).getSelectedView();
        assertEquals("Please select product", shown.getText().toString());
        pick(form, 1);
        // A fresh char[501] holds only '\0', so replace gives 501 x's, one over the 500 limit.
        fill(form, "Asha", "asha.rao@mail.example", "9876543210", new String(new char[501]).replace('\0', 'x'));
        submit.performClick();
        assertEquals("Please Enter Only 500 characters !!", String.valueOf(message.getError()));

        Screen.await(() -> true);
        // None of the attempts above reached the backend.
        assertEquals(before, enquiries().size());
    }

    @Test
    public void aProductWithdrawnMeanwhileIsRefused() {
        View form = openEnquiry();
        // Withdraws the third product after the form has already loaded it, so the app still
        // offers it. Backend.edit advances the file time by at least a second, which makes the
        // server re-read the file.
        Backend.edit(doc -> doc.getAsJsonArray("entrepreneurship_products").get(2).getAsJsonObject().addProperty("status", "D"));
        try {
            fill(form, "Asha", "asha.rao@mail.example", "9876543210", "");
            pick(form, 2);
            int before = enquiries().size();
            form.findViewById(R.id.sigup_button).performClick();
            Screen.await(() -> ShadowToast.getTextOfLatestToast() != null);
            // The backend refuses the enquiry, the app shows this toast, and no row is added.
            assertEquals("failed!Something went wrong", ShadowToast.getTextOfLatestToast());
            assertEquals(before, enquiries().size());
        } finally {
            // The status is restored in finally because the store is shared by the whole run and
            // is reset only at the first start.
            Backend.edit(doc -> doc.getAsJsonArray("entrepreneurship_products").get(2).getAsJsonObject().addProperty("status", "A"));
        }
    }

    @Test
    public void theEntrepreneurshipCardOpensTheBusinessPartnerPage() {
        // Same bridge as card_2, but the result is checked only through the URL that is loaded,
        // which carries the user's UID and OID.
        new MyJavaScriptInterface(main).card_3();
        Screen.await(() -> current() instanceof EntrepreneurshipActivity && current().getView() != null);
        assertEquals("http://www.jobconsole.example/SULJobConsoleproduction/Employee/business_partner_sep?UID=101&OID=130", loaded(current()));
    }

    @Test
    public void theGamificationConsultantPageLoadsWithTheUsersIds() {
        // Committed directly, with no bridge call; addToBackStack lets the page be popped like the
        // others.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framcontent, new gamificationConsultantWeb()).addToBackStack(null).commit();
        Screen.await(() -> current() instanceof gamificationConsultantWeb && current().getView() != null);
        assertEquals("http://www.jobconsole.example/SULJobConsoleproduction/Employee/business_partner_sep?UID=101&OID=130", loaded(current()));
    }
}
