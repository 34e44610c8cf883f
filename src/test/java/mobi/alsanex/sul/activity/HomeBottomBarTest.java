/*
 * Checks the home screen's bottom bar and arc menu by clicking their views and asserting which
 * fragment ends up in the content frame and which URL its WebView loaded last. It reaches a
 * signed-in home screen through HomeTilesTest.home and reads the current fragment with
 * HomeTilesTest.content, against a backend started once for the class. Each arc menu toggle is
 * followed by a one-second idle of the main looper, so the open or close animation has finished
 * before visibility and menu state are asserted. The logout part answers the confirmation dialog
 * twice, first with cancel and then with OK, and checks the session after each answer.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.floatingView.ArcMenu;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.fragment.Home_Fragment;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.ConnectedGoogleClient;
import mobi.alsanex.sul.testsupport.Screen;

/** The bottom bar (home, leaderboard, dashboard) and the arc menu (rewards, settings, logout). */
@RunWith(RobolectricTestRunner.class)
public class HomeBottomBarTest {

    /**
     * Runs once for the class, so every test here shares one backend.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * Each screen keeps its page in a WebView with its own id, so the caller names which WebView
     * to read inside the current content fragment.
     */
    private static String pageOf(MainActivity activity, int webViewId) {
        WebView web = HomeTilesTest.content(activity).getView().findViewById(webViewId);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static void animations() {
        // Moves the main looper's clock on by one second and runs everything due by then, which
        // lets arc menu animations complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void bottomBarOpensLeaderboardDashboardAndHome() {
        MainActivity activity = HomeTilesTest.home("asha.rao@mail.example");
        View bar = activity.findViewById(R.id.mainmenu);
        // On the home fragment itself the bar stays hidden.
        assertEquals(View.GONE, bar.getVisibility());
        // an inner screen shows the bar
        activity.findViewById(R.id.flDreamJob).performClick();
        // Waiting for the fragment ensures the bar's visibility has been updated for the new
        // screen.
        Screen.await(() -> HomeTilesTest.content(activity) instanceof ApplyJobsFragment);
        assertEquals(View.VISIBLE, bar.getVisibility());

        activity.findViewById(R.id.btn_leaderboard).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof JobsActivity_Activity);
        // Leaderboard and dashboard each load a server page whose query carries the UID and OID
        // values.
        assertEquals("https://www.learnportal.example/PortalApi2022/DashboardWebView/FootballLeaderBoard?UID=101&OID=130",
                pageOf(activity, R.id.jobactivitypage));

        activity.findViewById(R.id.dashboard_Btn).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof Dashboardweb);
        assertEquals("https://www.learnportal.example/sulapiproduction/DashboardWebView/Mydashboard?UID=101&OID=130",
                pageOf(activity, R.id.webView));

        activity.findViewById(R.id.btn_home).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof Home_Fragment);
        // Going home empties the fragment back stack instead of pushing another entry.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void howToPlayOpensFromTheAppSettings() {
        MainActivity activity = HomeTilesTest.home("asha.rao@mail.example");
        activity.findViewById(R.id.btn_profile).performClick();
        // The profile button starts a settings activity, which the test builds from the started
        // intent.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        ProfileEdit_Activity_E profile = Robolectric.buildActivity(ProfileEdit_Activity_E.class, settings).setup().get();
        ((ViewPager) profile.findViewById(R.id.viewpagers_profile)).setCurrentItem(2);
        // The how-to-play entry is on the third page of the profile pager, so that page is
        // selected first and the test waits until its view exists.
        Screen.await(() -> profile.findViewById(R.id.how_to_play) != null);
        profile.findViewById(R.id.how_to_play).performClick();
        Intent guide = shadowOf(profile).getNextStartedActivity();
        assertEquals(How_To_Play_Activity.class.getName(), guide.getComponent().getClassName());

        How_To_Play_Activity howTo = Robolectric.buildActivity(How_To_Play_Activity.class, guide).setup().get();
        assertEquals("https://www.learnportal.example/PortalApi2022/DashboardWebView/HowToPlay",
                shadowOf((WebView) howTo.findViewById(R.id.web_descriptions_demo)).getLastLoadedUrl());
    }

    @Test
    public void arcMenuOpensClosesAndLeadsToRewardsSettingsAndLogout() {
        MainActivity activity = HomeTilesTest.home("asha.rao@mail.example");
        ArcMenu arc = activity.findViewById(R.id.arcMenu);
        View logout = activity.findViewById(R.id.btn_logout);
        // Menu items stay invisible while the menu is closed.
        assertEquals(View.INVISIBLE, logout.getVisibility());

        arc.getChildAt(0).performClick(); // the menu's own button
        animations();
        assertTrue(arc.isMenuOpened());
        assertEquals(View.VISIBLE, logout.getVisibility());
        // A second click on the same button closes the menu and hides its items again.
        arc.getChildAt(0).performClick();
        animations();
        assertFalse(arc.isMenuOpened());
        assertEquals(View.INVISIBLE, logout.getVisibility());

        // rewards
        arc.getChildAt(0).performClick();
        animations();
        // Child 1 is the rewards item; picking it also closes the menu once its animation has run.
        arc.getChildAt(1).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof RewardsActivity);
        animations();
        assertFalse(arc.isMenuOpened());
        assertEquals("https://www.learnportal.example/PortalApi2022/dashboardWebView/RewardsPage?UID=101&OID=130",
                pageOf(activity, R.id.web_descriptions_tile));

        // settings
        arc.getChildAt(0).performClick();
        animations();
        // Settings is an activity of its own, so the check is on the started intent rather than on
        // the content frame.
        activity.findViewById(R.id.btn_profile).performClick();
        assertEquals(ProfileEdit_Activity_E.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // logout: cancel keeps the user signed in, OK signs out and restarts at the walkthrough
        MainActivity.mGoogleApiClient = new ConnectedGoogleClient(activity);
        logout.performClick();
        // Here the logout dialog is taken as the latest alert dialog instead of being looked up by
        // message.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Logout?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancel click is handled through the main looper, so it is idled before the session
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new Session(activity).isLoggedIn());
        logout.performClick();
        // The latest dialog now is the second one, opened by the click just above.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Walkthrough_Activity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new Session(activity).isLoggedIn());
        assertEquals("", new Session(activity).getUid());
        assertTrue(activity.isFinishing());
    }
}
