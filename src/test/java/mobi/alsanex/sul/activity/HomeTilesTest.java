/*
 * Drives MainActivity under Robolectric against the Backend store to check the home screen: each
 * tile's target screen, the college gate on the Skill Fest tile, the local job-category cache, the
 * profile form the dream-job tile requires, and links resolved through Branch. The static helpers
 * are shared across the tests. home signs in and waits for Home_Fragment in R.id.framcontent, tap
 * opens a tile's screen and pops back to home, and user reads a record straight from the store so
 * a test can check what a save wrote. Tests that change user 102 call resetRavi first, so they do
 * not depend on what an earlier test saved.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.DatabaseHelper;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.eventfest.EventHomeActivity;
import mobi.alsanex.sul.eventbus.ShareContentEvent;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.fragment.Base_Fragment;
import mobi.alsanex.sul.fragment.Home_Fragment;
import mobi.alsanex.sul.fragment.StudyAbroadFragment;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.utils.Constants;

/** The home screen's five tiles, and completing the profile the dream-job tile asks for. */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {
    private static final String ASHA = "asha.rao@mail.example"; // placement and mobile saved
    private static final String RAVI = "ravi.kumar@mail.example"; // neither saved

    @BeforeClass
    public static void backend() {
        // Runs once for the class, before any test signs in or builds an activity, because every
        // test reads users, categories or links from this store.
        Backend.start();
    }

    /** Signs in and opens the app's home screen as sign-in does (MainActivity with Home_Fragment). */
    static MainActivity home(String email) {
        // The sign-in has to happen before the activity is built, so that MainActivity is created
        // already signed in as the given e-mail.
        SignedIn.as(email);
        // setup() takes the activity through create, start, resume and visible, which lets its
        // fragment transactions run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home_Fragment is not necessarily in the container when setup returns. The check is
        // therefore repeated through Screen.await rather than asserted once.
        Screen.await(() -> content(activity) instanceof Home_Fragment);
        return activity;
    }

    /**
     * As in a new process: no EventBus subscribers and no local broadcast receivers left behind by
     * the screens of earlier tests in this JVM (they are never destroyed), and a Branch SDK started
     * by this test's application (it keeps the first one, whose activities alone it follows).
     */
    public static void freshProcess() {
        try {
            // Clearing EventBus's static default instance makes the next EventBus.getDefault()
            // build a new bus that has no subscribers registered.
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // This does the same for LocalBroadcastManager: its next getInstance creates a manager
            // with no receivers.
            java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            // shutDown is private and static, so it is looked up by reflection and invoked with a
            // null receiver. getAutoInstance then builds a new Branch bound to this test's
            // application.
            java.lang.reflect.Method branchShutDown = Branch.class.getDeclaredMethod("shutDown");
            branchShutDown.setAccessible(true);
            branchShutDown.invoke(null);
            Branch.getAutoInstance(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            // If a field or method is renamed or removed, the test fails as an assertion instead
            // of going on with old singletons.
            throw new AssertionError(e);
        }
    }

    static Fragment content(MainActivity activity) {
        // Returns null while no fragment has been added to the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framcontent);
    }

    static JsonObject user(String id) {
        // This is a linear scan that compares ids through getAsString, so "102" matches whether
        // the stored id is a JSON string or a number. It returns null when no user has the id.
        for (JsonElement e : Backend.store().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void resetRavi() {
        // Both fields are written as strings. An empty mobile and student "0" is the state in
        // which the dream-job tile sends the user to the profile form.
        Backend.edit(doc -> {
            for (JsonElement e : doc.getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("id").getAsString().equals("102")) {
                    e.getAsJsonObject().addProperty("mobile", "");
                    e.getAsJsonObject().addProperty("student", "0");
                }
            }
        });
    }

    /**
     * Clicks a tile, waits until the container holds the expected fragment type, then pops the
     * back stack and waits for Home_Fragment again. The next tap therefore starts from home. This
     * only works if the tile's transaction was added to the back stack.
     */
    private static void tap(MainActivity activity, int tile, Class<? extends Fragment> screen) {
        activity.findViewById(tile).performClick();
        Screen.await(() -> screen.isInstance(content(activity)));
        activity.getSupportFragmentManager().popBackStackImmediate();
        Screen.await(() -> content(activity) instanceof Home_Fragment);
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity activity = home(ASHA);
        // Screen.texts collects the texts under the container. containsAll ignores their order and
        // any other texts that are present.
        assertTrue(Screen.texts(activity.findViewById(R.id.framcontent)).containsAll(java.util.Arrays.asList(
                "Find a Dream Job", "Study Abroad", "Improve Skills", "Start a Business", "Skill Fest")));

        tap(activity, R.id.flDreamJob, ApplyJobsFragment.class);
        tap(activity, R.id.flStudyAbroad, StudyAbroadFragment.class);
        // isInstance also accepts subclasses, so any fragment derived from Base_Fragment passes
        // this step.
        tap(activity, R.id.flImproveSkill, Base_Fragment.class);
        tap(activity, R.id.flStartBusiness, Own_Business_Fragment.class);

        // Skill Fest without a college asks for the profile first
        activity.findViewById(R.id.flSkillFest).performClick();
        // The ASHA account has no college name in preferences at this point. The tile therefore
        // shows a toast and starts ProfileEdit_Activity_E instead of the events.
        assertEquals("Please update your college profile.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent from the shadow's queue, so later checks only
        // see starts made after this one.
        assertEquals(ProfileEdit_Activity_E.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // with the college Profile_Page saves, it opens the events, and marks the tile until they return OK
        AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_COLG_NAME, "City College");
        activity.findViewById(R.id.flSkillFest).performClick();
        // The events screen is started for a result. That lets receiveResult below feed RESULT_OK
        // back with this same intent.
        Intent events = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EventHomeActivity.class.getName(), events.getComponent().getClassName());
        TextView label = activity.findViewById(R.id.tvSkillFest);
        // The label's colour is compared as a full ARGB int. It holds this colour while the events
        // are open and must turn opaque white once they return OK.
        assertEquals(0xFF263D5C, label.getCurrentTextColor());
        shadowOf(activity).receiveResult(events, Activity.RESULT_OK, null);
        assertEquals(0xFFFFFFFF, label.getCurrentTextColor());
    }

    @Test
    public void homeKeepsEveryJobCategoryOnThePhone() {
        MainActivity activity = home(ASHA);
        // Compares only the number of rows in the local job_category table with the store's
        // job_categories array, so the contents of the rows are not checked.
        int listed = Backend.store().getAsJsonArray("job_categories").size();
        SQLiteDatabase cache = new DatabaseHelper(activity).getReadableDatabase();
        // The cache is filled after the home screen loads, so the count is awaited rather than
        // read once.
        Screen.await(() -> DatabaseUtils.queryNumEntries(cache, "job_category") == listed);
    }

    @Test
    public void dreamJobAsksForPlacementAndMobileThenOpensTheJobs() {
        // Starts from user 102 with an empty mobile and student "0", whatever an earlier test
        // saved.
        resetRavi();
        MainActivity activity = home(RAVI);
        activity.findViewById(R.id.flDreamJob).performClick();
        // The profile check answers asynchronously. The test therefore waits for some activity to
        // be started instead of asserting right after the click.
        Screen.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileRegisterActivity.class.getName(), asked.getComponent().getClassName());
        // Home stays in place, because the jobs screen must not open while the profile is
        // incomplete.
        assertTrue(content(activity) instanceof Home_Fragment);

        // The form is built from the very intent MainActivity started, so it receives the same
        // extras.
        Activity form = Robolectric.buildActivity(ProfileRegisterActivity.class, asked).setup().get();
        ((EditText) form.findViewById(R.id.edtphonenumber)).setText("9123456780");
        ((RadioButton) form.findViewById(R.id.graduated_radio)).setChecked(true);
        // Saving finishes the form once the backend answers. The record then holds the typed
        // mobile and student "2", which is the value the graduated radio button is saved as.
        form.findViewById(R.id.save_button).performClick();
        Screen.await(form::isFinishing);
        assertEquals("9123456780", user("102").get("mobile").getAsString());
        assertEquals("2", user("102").get("student").getAsString());

        // With mobile and placement both saved, the same tile now goes straight to
        // ApplyJobsFragment.
        activity.findViewById(R.id.flDreamJob).performClick();
        Screen.await(() -> content(activity) instanceof ApplyJobsFragment);
    }

    @Test
    public void dreamJobTakesAMobileOfNullAsMissingAndDropsAnAnswerThatComesAfterLeaving() {
        resetRavi();
        // Stores the literal text "null" as the mobile and a placement of "2". Only the mobile is
        // therefore unusable, and the prompt below shows that the text "null" counts as missing.
        Backend.edit(doc -> {
            for (JsonElement e : doc.getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("id").getAsString().equals("102")) {
                    e.getAsJsonObject().addProperty("mobile", "null");
                    e.getAsJsonObject().addProperty("student", "2");
                }
            }
        });
        MainActivity activity = home(RAVI);
        activity.findViewById(R.id.flDreamJob).performClick();
        Screen.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ProfileRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Screen.answered gives a counter of answers to Url.getprofiledetails. The wait below uses
        // it to know that the second answer has arrived.
        AtomicInteger answered = Screen.answered(activity, Url.getprofiledetails);
        activity.findViewById(R.id.flDreamJob).performClick();
        // The home fragment is removed right after the click, so the profile answer arrives after
        // the fragment has left the screen.
        activity.getSupportFragmentManager().beginTransaction().remove(content(activity)).commitNow();
        // Once exactly one answer has been counted, no profile form may have been started, which
        // shows that the late answer was dropped.
        Screen.await(() -> answered.get() == 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSharedBriefLinkOpensTheBriefItNames() {
        // Must run before MainActivity is built. The link is then handled by a Branch started for
        // this test's application, not by one left over from an earlier test.
        freshProcess();
        SignedIn.as(ASHA);
        // the brief's link in the stand-in's Branch part (seed/branch.json), clicked
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/1"));
        // The link is the launch intent, so MainActivity receives it at creation. The controller
        // is kept so that newIntent can deliver a second link later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity activity = controller.get();
        Screen.await(() -> content(activity) instanceof ChildFragment);
        Fragment page = content(activity);
        // The page is opened with PCOUNT 1 and SIZES1 4, and its counter then reads "2/4".
        assertEquals(1, page.getArguments().getInt("PCOUNT"));
        assertEquals(4, page.getArguments().getInt("SIZES1"));
        assertEquals(4, page.getArguments().getInt("ValidationNumber"));
        assertEquals("1", page.getArguments().getString("Id_brief_category_tile"));
        assertEquals("Write e-mails people answer", ((TextView) page.getView().findViewById(R.id.txtbrieftitle)).getText().toString());
        assertEquals("2/4", ((TextView) page.getView().findViewById(R.id.srno)).getText().toString());
        assertNull(EventBus.getDefault().getStickyEvent(ShareContentEvent.class)); // opened once

        // back leads to the home screen
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The linked page sits on the back stack above home, so a single pop returns to
        // Home_Fragment.
        assertTrue(content(activity) instanceof Home_Fragment);

        // a Skill Fest link, clicked while the app is open, opens the events once
        AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_COLG_NAME, "City College");
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The empty loop above drains earlier starts, so the next started activity can only come
        // from this link. The extra asks Branch to open a new session for an intent delivered to
        // the running activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/2"))
                .putExtra("branch_force_new_session", true));
        Screen.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EventHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping another tile afterwards must not start EventHomeActivity again; the link is
        // acted on once.
        tap(activity, R.id.flStudyAbroad, StudyAbroadFragment.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void profileFormChecksMobileAndPlacementBeforeSaving() {
        resetRavi();
        SignedIn.as(RAVI);
        // Built without an intent from home, with user 102 signed in, so the form's checks are
        // exercised on their own.
        Activity form = Robolectric.buildActivity(ProfileRegisterActivity.class).setup().get();
        EditText mobile = form.findViewById(R.id.edtphonenumber);
        // This number has nine digits, one fewer than the valid number below, so the mobile check
        // is the one that fails.
        mobile.setText("912345678");
        ((RadioButton) form.findViewById(R.id.studying_radio)).setChecked(true);
        form.findViewById(R.id.save_button).performClick();
        // String.valueOf turns a missing error into "null", so the assert fails with a readable
        // message when no error was set.
        assertEquals("Please enter valid mobile number !!", String.valueOf(mobile.getError()));

        ((android.widget.RadioGroup) form.findViewById(R.id.radioGroups)).clearCheck();
        // With placement cleared and a ten-digit mobile, the placement check is the only one left
        // to fail.
        mobile.setText("9123456780");
        form.findViewById(R.id.save_button).performClick();
        assertEquals("Please select placement", ShadowToast.getTextOfLatestToast());
        // Nothing was sent: the form stays open and user 102's stored mobile is still empty.
        assertTrue(!form.isFinishing());
        assertEquals("", user("102").get("mobile").getAsString());
    }
}
