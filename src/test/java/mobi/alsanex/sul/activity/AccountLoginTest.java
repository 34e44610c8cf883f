/*
 * Drives sign-in through the real screens: openLogin builds Walkthrough_Activity, taps SKIP and
 * builds LoginActivity from the intent it started, and signIn fills both fields, taps the button
 * and returns the next started intent, or null when the screen stayed. Each test then reads the
 * Session, the PreferenceHelper or the user rows in Backend.store() to see what the outcome left
 * behind: home for a known account, the signup form for a new e-mail or a Google account, a toast
 * for a wrong password, and field errors for empty input.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.fragment.Home_Fragment;
import mobi.alsanex.sul.session.PreferenceHelper;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.utils.Constants;

/** Sign in from the walkthrough: e-mail and password, a new account, the refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Walkthrough → SKIP → the sign-in screen, as the app opens it. */
    private Activity openLogin() {
        // Built with the launcher intent so the walkthrough receives the same intent the app is
        // opened with.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity walkthrough = Robolectric.buildActivity(Walkthrough_Activity.class, launcher).setup().get();
        walkthrough.findViewById(R.id.skip).performClick();
        Intent login = shadowOf(walkthrough).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The sign-in screen is a fresh build from the intent the walkthrough started; the
        // walkthrough itself is left as it is.
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    private Intent signIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edtUsername)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The wait ends on either outcome: a successful sign-in finishes the activity, a refusal
        // shows a toast.
        Screen.await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // Null when nothing was started, as in the refused case.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registeredUserSignsInAndLandsOnHome() {
        Activity login = openLogin();
        Intent next = signIn(login, "asha.rao@mail.example", "asha1234");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Session session = new Session(login);
        PreferenceHelper prefs = AnalyticsApplication.getInstance().getPreferenceHelper();
        // The expected values belong to the account Backend already holds for this e-mail; the
        // same uid and oid must reach both Session and the PreferenceHelper keys.
        assertEquals("101", session.getUid());
        assertEquals("130", session.getOid());
        assertEquals("asha.rao@mail.example", session.getEmail());
        assertEquals("Asha", session.getUserfname());
        assertEquals("ASHA101", session.getReferId());
        assertTrue(session.isLoggedIn());
        assertEquals("101", prefs.getString(Constants.UID));
        assertEquals("130", prefs.getString(Constants.OID));
        assertEquals("Asha", prefs.getString(Constants.USER_NAME));
        assertEquals("asha.rao@mail.example", prefs.getString(Constants.USER_EMAIL));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screen.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.framcontent) != null);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        assertTrue(shown instanceof Home_Fragment);
    }

    @Test
    public void newEmailOpensAnAccountAndGoesToTheSignupForm() {
        Activity login = openLogin();
        // An e-mail not yet in the store: sign-in is expected to create the user row with the
        // typed password and keep its id in Session without marking the session logged in, leaving
        // the signup form to finish the account.
        Intent next = signIn(login, "meera.n@mail.example", "meera99");

        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("meera.n@mail.example", next.getStringExtra("email"));
        // Only the presence of these extras is checked; for an e-mail sign-in their values are not
        // asserted.
        assertTrue(next.hasExtra("user_name"));
        assertTrue(next.hasExtra("PROFILEIMAGE"));
        JsonObject row = user("meera.n@mail.example");
        assertEquals("meera99", row.get("password").getAsString());
        assertEquals(row.get("id").getAsString(), new Session(login).getUid());
        assertFalse(new Session(login).isLoggedIn());
    }

    /**
     * Google sign-in: the served sign-in service cannot run here, so the test hands back the
     * account it would return (GoogleSignInAccount's own JSON form) as the activity result.
     */
    @Test
    public void googleAccountSignsInThroughSocialAuth() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.sign_in_button).performClick();
        // The click is expected to start the Google sign-in screen for a result; its request
        // intent is kept so the answer can be delivered against it.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // GoogleSignInAccount.zaa builds the account from this JSON, which supplies the id,
        // e-mail, display name and photo URL the checks below expect.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-5521\",\"email\":\"kiran.das@mail.example\","
                + "\"displayName\":\"Kiran Das\",\"photoUrl\":\"https://photos.example/kiran.png\","
                + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-5521\",\"grantedScopes\":[\"email\"]}");
        // receiveResult hands this code and data to the activity's result handling, as if the
        // sign-in screen had returned.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Screen.await(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("kiran.das@mail.example", next.getStringExtra("email"));
        // The expected user_name is only the first word of the display name in the JSON.
        assertEquals("Kiran", next.getStringExtra("user_name"));
        assertEquals("https://photos.example/kiran.png", next.getStringExtra("PROFILEIMAGE"));
        JsonObject row = user("kiran.das@mail.example");
        // G marks a Google account in the stored row, next to the social id taken from the JSON.
        assertEquals("G", row.get("social_type").getAsString());
        assertEquals("g-5521", row.get("social_id").getAsString());
        assertEquals(row.get("id").getAsString(), new Session(login).getUid());
    }

    /**
     * Linear scan by exact e-mail; returns null when no row matches, so a caller would then fail
     * on get.
     */
    private static JsonObject user(String email) {
        for (com.google.gson.JsonElement e : Backend.store().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("email").getAsString().equals(email)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() {
        Activity login = openLogin();
        Intent next = signIn(login, "asha.rao@mail.example", "wrong");

        assertNull(next);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // An empty uid shows the refused sign-in stored nothing in Session.
        assertEquals("", new Session(login).getUid());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        Activity login = openLogin();
        EditText email = login.findViewById(R.id.edtUsername);
        EditText password = login.findViewById(R.id.edtPassword);

        // With both fields empty only the e-mail error is expected; the password error appears
        // once the e-mail is filled, so the checks run e-mail first.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter your email", String.valueOf(email.getError()));

        email.setText("asha.rao@mail.example");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter your password", String.valueOf(password.getError()));
        // Null confirms neither refused click started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
