/*
 * Checks, under Robolectric against the Backend started once per class, that MainActivity's
 * Reward_btn and Leaderboard_btn handlers put a new fragment in R.id.framcontent whose WebView
 * loads a URL built from BASE, the signed-in user's id from the fixture JSON and OID 130. The
 * leaderboard test then calls the page's JavaScript bridge by reflection, as the page's buttons
 * would, and expects each bridge call to show a Showleaderboard fragment loading the URL it was
 * given.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.alsanex.sul.activity.JobsActivity_Activity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.RewardsActivity;
import mobi.alsanex.sul.fragment.Showleaderboard;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

/** My rewards (RewardsActivity) and the leaderboard / dashboard pages (JobsActivity_Activity, Showleaderboard). */
@RunWith(RobolectricTestRunner.class)
public class ProfileRewardsTest {
    /**
     * Prefix shared by every expected URL; the path's case differs between pages (dashboardWebView
     * and DashboardWebView), and assertEquals compares exactly, so each test keeps its own
     * spelling.
     */
    private static final String BASE = "https://www.learnportal.example/PortalApi2022/";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void rewardsOpenTheUsersRewardsPage() {
        JsonObject me = ProfileFixtures.signInNewUser("Nikhil", "Bose");
        MainActivity main = ProfileFixtures.home();

        main.Reward_btn(null);
        // Waits for both the fragment swap and its view, because findViewById on a null getView()
        // would throw.
        Screen.await(() -> content(main) instanceof RewardsActivity && content(main).getView() != null);
        WebView page = content(main).getView().findViewById(R.id.web_descriptions_tile);
        assertEquals(BASE + "dashboardWebView/RewardsPage?UID=" + me.get("id").getAsString() + "&OID=130",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void leaderboardPageOpensItsLeaderboardAndDashboardPages() throws Exception {
        JsonObject me = ProfileFixtures.signInNewUser("Pooja", "Rana");
        MainActivity main = ProfileFixtures.home();

        main.Leaderboard_btn(null);
        Screen.await(() -> content(main) instanceof JobsActivity_Activity && content(main).getView() != null);
        WebView board = content(main).getView().findViewById(R.id.jobactivitypage);
        String url = BASE + "DashboardWebView/FootballLeaderBoard?UID=" + me.get("id").getAsString() + "&OID=130";
        assertEquals(url, shadowOf(board).getLastLoadedUrl());

        // the page's buttons call the bridge
        Object bridge = shadowOf(board).getJavascriptInterface("Android");
        // The bridge is only known as Object here, so its method is looked up by name with one
        // String parameter; appending &all=1 makes the expected URL differ from the one the board
        // already loaded.
        bridge.getClass().getMethod("showleaderboard", String.class).invoke(bridge, url + "&all=1");
        Screen.await(() -> content(main) instanceof Showleaderboard && content(main).getView() != null);
        assertEquals(url + "&all=1", shadowOf((WebView) content(main).getView().findViewById(R.id.webView)).getLastLoadedUrl());

        String mine = BASE + "dashboardWebView/RewardsPage?UID=" + me.get("id").getAsString() + "&OID=130";
        bridge.getClass().getMethod("showMyDashboard", String.class).invoke(bridge, mine);
        // The URL check sits inside the wait because a Showleaderboard is already on screen from
        // the previous call, so the type test alone would pass before the second page is loaded.
        Screen.await(() -> content(main) instanceof Showleaderboard && content(main).getView() != null
                && mine.equals(shadowOf((WebView) content(main).getView().findViewById(R.id.webView)).getLastLoadedUrl()));
    }

    /**
     * Returns whatever fragment currently occupies the main container, or null before one has been
     * added.
     */
    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
    }
}
