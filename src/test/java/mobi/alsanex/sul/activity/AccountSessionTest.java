/*
 * Drives the signed-in start, the version check on the home screen, logout and exit through
 * Robolectric activities, against a backend that Backend.start brings up once for the class. Most
 * tests reach the home screen through home(): it signs a user in, launches the walkthrough as the
 * launcher would, and builds MainActivity from the intent the walkthrough started. The version
 * tests change the backend's config with setConfig before building the screen and put the value
 * back in a finally block, so later tests see the usual config. Dialogs are looked up by their
 * message rather than taken as the latest, because other dialogs can be showing at the same time.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.fragment.Home_Fragment;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.ConnectedGoogleClient;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;
import mobi.alsanex.sul.utils.Constants;

/** Staying signed in, the version gate on the home screen, logging out and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {
    /**
     * Runs once before this class's tests, so every test here works against the same backend
     * document.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * Uses a MAIN/LAUNCHER intent, as a tap on the app icon would, and returns the walkthrough
     * after setup has taken it through onCreate, onStart and onResume.
     */
    private static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(Walkthrough_Activity.class, launcher).setup().get();
    }

    /** The home screen as a signed-in start opens it, once the version check has answered. */
    private static MainActivity home() {
        // The session has to exist before the walkthrough starts; only then is the walkthrough's
        // next started activity MainActivity's intent, which the next line builds from.
        SignedIn.as("asha.rao@mail.example");
        Activity walkthrough = launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(walkthrough).getNextStartedActivity()).setup().get();
        // Lets the version check answer first, so its dialog, sign-out or finish has already
        // happened when the caller looks.
        settle();
        return main;
    }

    private static void settle() {
        // The condition stays false until 1500 ms of wall-clock time have passed since this call,
        // so the wait lasts at least that long.
        long end = System.currentTimeMillis() + 1500;
        Screen.await(() -> System.currentTimeMillis() > end);
    }

    /**
     * The shown dialog with this message. (Without Play services here, the Google client's
     * auto-manage also shows its "won't run without Google Play services" dialog.)
     */
    private static AlertDialog dialog(String message) {
        // Every dialog shown so far is scanned, not only the latest; a dialog with the same
        // message that has already been closed is skipped by the isShowing check.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf keeps a dialog that has no message from throwing during the
            // comparison.
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        // With no open dialog carrying this message the result is null, and the test then fails at
        // its first use of the dialog.
        return null;
    }

    /** Taps a dialog button; the dialog hands the tap on through the main looper. */
    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click's handling is posted, so the main looper is idled before the test checks what
        // the button did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setConfig(String key, String value) {
        // Changes one key of the backend's config object in place; every test that calls this
        // resets the key in a finally block.
        Backend.edit(doc -> doc.getAsJsonObject("config").addProperty(key, value));
    }

    @Test
    public void startingAgainAfterSignInSkipsTheWalkthrough() {
        // Signs in through the real login form instead of SignedIn, so the stored session is the
        // one LoginActivity writes.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText("asha.rao@mail.example");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("asha1234");
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishing is the sign of a completed sign-in.
        Screen.await(login::isFinishing);

        Activity walkthrough = launch();
        // With a stored session, the walkthrough forwards straight to MainActivity and finishes
        // itself.
        Intent next = shadowOf(walkthrough).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Passes once the home fragment sits in the main content frame.
        Screen.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.framcontent) instanceof Home_Fragment);
    }

    @Test
    public void currentVersionGoesOn() {
        MainActivity main = home();
        assertFalse(main.isFinishing());
        // Every shown dialog is cast to AlertDialog here, and none of them may carry the update
        // prompt.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("new version"));
        }
        // A matching version leaves the session signed in.
        assertTrue(new Session(main).isLoggedIn());
    }

    @Test
    public void outdatedVersionSignsOutAndAsksToUpdate() {
        // The backend now advertises version 1.70, which the home screen treats as newer than the
        // app's; the finally block restores 1.60 for the other tests.
        setConfig("currentVersion", "1.70");
        try {
            MainActivity main = home();
            AlertDialog dialog = dialog("A new version 1.70 is available. Please update the app.");
            assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
            // The update prompt comes with a sign-out: the session reports logged out and its uid
            // reads as an empty string.
            assertFalse(new Session(main).isLoggedIn());
            assertEquals("", new Session(main).getUid());

            // OK finishes the home screen and opens the app's store page.
            tap(dialog, DialogInterface.BUTTON_POSITIVE);
            assertTrue(main.isFinishing());
            assertEquals("market://details?id=mobi.alsanex.sul", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            setConfig("currentVersion", "1.60");
        }
    }

    @Test
    public void unreadableVersionAnswerShowsItsMessageAndCloses() {
        // A non-empty versionNotice makes the version answer unusable; the test expects the
        // apidown text as a toast and a closing screen, and empties the key again afterwards.
        setConfig("versionNotice", "Down for maintenance");
        try {
            MainActivity main = home();
            assertTrue(main.isFinishing());
            assertEquals(main.getString(R.string.apidown), ShadowToast.getTextOfLatestToast());
        } finally {
            setConfig("versionNotice", "");
        }
    }

    /**
     * Checks shared by both logout paths: the walkthrough starts with FLAG_ACTIVITY_CLEAR_TASK so
     * no earlier screen stays in the task, the home screen finishes, and the session and the
     * preference helper's UID are both empty.
     */
    private static void assertLoggedOut(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Walkthrough_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        Session session = new Session(main);
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getUid());
        assertEquals("", AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.UID));
        // starting again shows the walkthrough, not the home screen
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void logOutFromTheArcMenu() {
        MainActivity main = home();
        // The static client field is replaced before logout; being static, the replacement
        // outlives this activity.
        MainActivity.mGoogleApiClient = new ConnectedGoogleClient(main);
        main.findViewById(R.id.btn_logout).performClick();
        AlertDialog dialog = dialog("Are you sure you want to Logout?");
        assertEquals("Learnova", shadowOf(dialog).getTitle().toString());

        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertLoggedOut(main);
    }

    @Test
    public void logOutFromTheBottomBar() {
        MainActivity main = home();
        MainActivity.mGoogleApiClient = new ConnectedGoogleClient(main);
        // The bottom bar's logout entry is the label's parent view, so the click goes to the
        // parent.
        TextView label = main.findViewById(R.id.textView);
        View entry = (View) label.getParent();
        entry.performClick();
        AlertDialog dialog = dialog("Are you sure you want to Logout?");
        // The label is white while the dialog is open; cancelling sets it back to the unselected
        // colour and keeps the user signed in.
        assertEquals(main.getColor(R.color.white), label.getCurrentTextColor());
        tap(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(main.getColor(R.color.menu_unselect), label.getCurrentTextColor());
        assertTrue(new Session(main).isLoggedIn());

        // The second click opens a new dialog, looked up again by its message because the first
        // one was closed.
        entry.performClick();
        tap(dialog("Are you sure you want to Logout?"), DialogInterface.BUTTON_POSITIVE);
        assertLoggedOut(main);
    }

    /** Back on the home screen asks first; "yes" goes to the launcher and ends the process. */
    @Test
    public void backOnHomeAsksThenLeaves() {
        MainActivity main = home();
        main.onBackPressed();
        AlertDialog dialog = dialog("Are you sure you want to exit?");
        assertEquals("Careerhub?", shadowOf(dialog).getTitle().toString());
        tap(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The exit path calls System.exit; this temporary SecurityManager turns that call into an
        // exception so the test JVM keeps running, and its empty checkPermission allows everything
        // else, including putting the old manager back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            tap(dialog("Are you sure you want to exit?"), DialogInterface.BUTTON_POSITIVE);
            // Reached only when no exit was attempted.
            throw new AssertionError("the app did not end its process");
        } catch (SecurityException exited) {
            // The app ends its process with status 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Restored in finally so later tests run without the throwing manager.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        // Before exiting, the app started the home launcher and finished itself.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
