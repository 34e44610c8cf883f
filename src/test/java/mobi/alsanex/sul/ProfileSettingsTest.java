/*
 * Exercises the App Settings page of the profile editor: after signing in a new user and opening
 * ProfileEdit_Activity_E from home, settingsTab selects tab index 2 and waits for the
 * AppSettings_Page fragment's view. One test clicks each row and inspects what the editor started;
 * the other confirms logout through its AlertDialog, catches the process exit with a temporary
 * SecurityManager, then checks the exit status, the session and the walkthrough intent.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import mobi.alsanex.sul.Referral.Referral_Acivity;
import mobi.alsanex.sul.activity.FeedbackActivity;
import mobi.alsanex.sul.activity.How_To_Play_Activity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.activity.Walkthrough_Activity;
import mobi.alsanex.sul.fragment.AppSettings_Page;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.ConnectedGoogleClient;
import mobi.alsanex.sul.testsupport.Screen;

/** App settings (AppSettings_Page, the App Settings tab of the profile editor). */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void eachRowOpensItsScreen() {
        ProfileFixtures.signInNewUser("Anil", "Verma");
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        View page = settingsTab(screen);
        // The version text is compared as a fixed literal, so a change to the shown version needs
        // this expectation changed with it.
        assertEquals("1.60", ((TextView) page.findViewById(R.id.tvVersion)).getText().toString());

        page.findViewById(R.id.how_to_play).performClick();
        assertTrue(ProfileFixtures.started(screen, How_To_Play_Activity.class));

        page.findViewById(R.id.feed_back).performClick();
        Intent feedback = ProfileFixtures.startedIntent(screen, FeedbackActivity.class);
        // The extra tells the feedback screen which screen opened it.
        assertEquals("AppSettingPage", feedback.getStringExtra("validationActivity"));

        page.findViewById(R.id.about_us).performClick();
        // The about row starts no app class, so the raw next started intent is read and checked as
        // a VIEW of a web address.
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.company.example", site.getDataString());

        page.findViewById(R.id.share_btn).performClick();
        assertTrue(ProfileFixtures.started(screen, Referral_Acivity.class));
    }

    @Test
    public void logOutAsksThenClearsTheSessionAndRestartsAtTheWalkthrough() {
        ProfileFixtures.signInNewUser("Bela", "Das");
        ProfileEdit_Activity_E screen = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        View page = settingsTab(screen);

        // Sets the static client before the click; being static, the value stays set after this
        // test ends.
        MainActivity.mGoogleApiClient = new ConnectedGoogleClient(screen);
        page.findViewById(R.id.sign_out_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to Logout?", shadowOf(confirm).getMessage().toString());

        // the page ends the process after starting the walkthrough; here that end is caught
        SecurityManager before = System.getSecurityManager();
        // A one-slot array lets the anonymous SecurityManager record the status, since a captured
        // local must be effectively final and could not be reassigned.
        Integer[] exit = new Integer[1];
        // System.exit consults the installed SecurityManager's checkExit; throwing there stops the
        // JVM from exiting and turns the exit into a SecurityException in the calling thread.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }

            // Both checkPermission overloads permit everything, so installing this manager blocks
            // nothing but the exit.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            // The exit may come during the click or during the wait after it; either way the
            // SecurityException, a RuntimeException, lands in the catch below.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screen.await(() -> true);
        } catch (RuntimeException expected) {
            // the exit attempt
        } finally {
            // Restored in finally so the exit-blocking manager never outlives this test, even when
            // something other than the expected exception passes through.
            System.setSecurityManager(before);
        }

        // Status 0 shows the exit was attempted; a null slot would mean checkExit was never
        // reached.
        assertEquals(Integer.valueOf(0), exit[0]);
        assertFalse(new Session(screen).isLoggedIn());
        Intent walkthrough = ProfileFixtures.startedIntent(screen, Walkthrough_Activity.class);
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the walkthrough starts in a fresh task instead
        // of on top of the editor.
        assertTrue((walkthrough.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Taps the App Settings tab and returns its page. */
    private static View settingsTab(ProfileEdit_Activity_E screen) {
        TabLayout tabs = screen.findViewById(R.id.tablayout_profile);
        // Index 2 is the App Settings tab; the wait covers both the fragment being attached and
        // its view being created.
        tabs.getTabAt(2).select();
        Screen.await(() -> page(screen) != null && page(screen).getView() != null);
        return page(screen).getView();
    }

    private static Fragment page(ProfileEdit_Activity_E screen) {
        // The tab's fragment is found by type among all attached fragments; null is returned until
        // it is attached, which the wait in settingsTab relies on.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppSettings_Page) return f;
        }
        return null;
    }
}
