/*
 * Robolectric tests for the job-finding flow, driven through real activities against the test
 * backend. Each test reaches the job categories screen through openJobs, then checks one branch: a
 * category tile opening its jobs page, the view-all dashboard and a job test's score dialog, the
 * psychometric test when job preferences exist, the popup that leads to the profile editor when
 * they don't, and the coming-soon screen when no category has an open job. setUp snapshots the
 * backend document before each test and restore writes it back afterwards, so a test's edits to
 * jobs or preferences never reach the next test.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mobi.alsanex.sul.activity.ComingSoonActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.activity.eventfest.EventFestJobActivity;
import mobi.alsanex.sul.dialog.Ce_Assessment_ScoreFragment;
import mobi.alsanex.sul.dialog.ReadMoreAssessmentDialogFragment;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.fragment.AssessmentFragment;
import mobi.alsanex.sul.fragment.PsychometricFragment;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.GlobalData;

/** Job categories, a category's jobs, all jobs, the psychometric gate, coming soon. */
@RunWith(RobolectricTestRunner.class)
public class JobsFindTest {
    /**
     * Backend document captured in setUp and written back in restore; each test gets its own copy
     * because JUnit makes a new instance per test.
     */
    private JsonObject saved;

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before any instance exists, so every test talks to the same
        // running backend.
        Backend.start();
    }

    @Before
    public void setUp() {
        // Snapshot taken before the test makes any edit, so restore can undo everything the test
        // changes.
        saved = Backend.store();
        SignedIn.as("asha.rao@mail.example");
    }

    @After
    public void restore() {
        // The document is changed in place inside edit rather than swapped for a new object: every
        // key is removed, then the snapshot's keys are added back.
        Backend.edit(doc -> {
            // Iterates over a deep copy's keys because removing entries while iterating the live
            // key set would fail.
            for (String k : doc.deepCopy().keySet()) doc.remove(k);
            for (String k : saved.keySet()) doc.add(k, saved.get(k));
        });
    }

    /** MainActivity, then the home screen's "Find a dream job" tile, as the app joins them. */
    private static MainActivity openJobs() {
        // setup() runs the lifecycle through resume and visible() attaches the window, so views
        // can be found and clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The tile may not exist straight after setup, so the test waits for it before clicking.
        Screen.await(() -> main.findViewById(R.id.flDreamJob) != null);
        main.findViewById(R.id.flDreamJob).performClick();
        // Waits for the fragment's view as well as the fragment, since every caller reads views
        // from jobs(main).getView().
        Screen.await(() -> jobs(main) != null && jobs(main).getView() != null);
        return main;
    }

    private static Fragment jobs(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        // Null for any other fragment in the container, which lets await conditions keep polling
        // until the jobs screen replaces the home content.
        return f instanceof ApplyJobsFragment ? f : null;
    }

    private static Intent startedActivity(MainActivity main, Class<?> type) {
        // Drains the started-activity queue, so intents ahead of the match are consumed and lost;
        // a second call for the same type will not find the same intent. Returns null when nothing
        // matches.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    @Test
    public void dreamJobShowsTheCategoriesWithOpenJobsAndATileOpensItsJobs() {
        MainActivity main = openJobs();
        View view = jobs(main).getView();
        RecyclerView grid = view.findViewById(R.id.recycleView);
        // Two children are expected because only the two categories with open jobs get tiles.
        Screen.await(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        List<String> texts = Screen.texts(grid);
        assertEquals(List.of("Engineering", "Finance"), texts); // no open job in the other categories
        ViewPager banner = view.findViewById(R.id.bannerPager);
        Screen.await(() -> banner.getAdapter() != null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.bannerLayout).getVisibility());
        // The banner pager is expected to hold two pages once its adapter arrives.
        assertEquals(2, banner.getAdapter().getCount());

        // Child 1 is the second tile, Finance, which is why the loaded URL below carries
        // id_job_category=2.
        grid.getChildAt(1).performClick();
        Intent intent = startedActivity(main, EventFestJobActivity.class);
        assertEquals("industries_assessment", intent.getStringExtra("view_all_jobs_values"));
        // The captured intent is replayed into a fresh activity, since Robolectric records the
        // start but does not launch the activity.
        EventFestJobActivity jobsPage = Robolectric.buildActivity(EventFestJobActivity.class, intent).setup().get();
        WebView web = jobsPage.findViewById(R.id.webEventFestJob);
        // The URL is the apply-jobs base followed by the signed-in user's query and the chosen
        // category id.
        assertEquals(GlobalData.ApplyJobs + "UID=101&OID=130&id_job_category=2", shadowOf(web).getLastLoadedUrl());
        assertTrue(Screen.texts(jobsPage.getWindow().getDecorView()).contains("Finance"));

        ((MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("Android")).showCVPopUp(); // the page's "Add your CV"
        // The CV popup is a plain Dialog, so it is read through ShadowDialog rather than the
        // fragment manager.
        Dialog cv = ShadowDialog.getLatestDialog();
        assertTrue(cv.isShowing() && Screen.texts(cv.getWindow().getDecorView()).contains("Upload CV"));
    }

    @Test
    public void viewAllJobsOpensTheJobsDashboardWhereAJobsTestOpensAndShowsItsScore() {
        MainActivity main = openJobs();
        // careerBtn1 is the view-all button; its URL lacks a category id, unlike a tile's.
        jobs(main).getView().findViewById(R.id.careerBtn1).performClick();
        Intent intent = startedActivity(main, EventFestJobActivity.class);
        EventFestJobActivity jobsPage = Robolectric.buildActivity(EventFestJobActivity.class, intent).setup().get();
        WebView web = jobsPage.findViewById(R.id.webEventFestJob);
        assertEquals(Url.ViewApplyJobs + "UID=101&OID=130", shadowOf(web).getLastLoadedUrl());
        // Shared with other jobs-page tests through the package-private helper below.
        takeATestAndUseItsScoreButtons(jobsPage);
    }

    /** On a jobs page: a job's test opens, its score shows, and the score's buttons open its summary and the test again. */
    static void takeATestAndUseItsScoreButtons(EventFestJobActivity jobsPage) {
        WebView web = jobsPage.findViewById(R.id.webEventFestJob);
        // The page asks for job 503's Aptitude test (second attempt, pass mark 60), as its button calls the bridge.
        ((MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("Android")).career_evaluation("CEAPT01", "Aptitude", "", "503", "2", "60");
        // The bridge call swaps an AssessmentFragment into the jobs page's container; the test
        // waits for that swap.
        Screen.await(() -> jobsPage.getSupportFragmentManager().findFragmentById(R.id.framcontent) instanceof AssessmentFragment);
        WebView test = jobsPage.getSupportFragmentManager().findFragmentById(R.id.framcontent).getView().findViewById(R.id.web_descriptions_tile);
        // The test URL is built from the test code, the user and organisation ids and job 503,
        // with no attempt number.
        assertEquals(GlobalData.ASSESTMENT_URL + "CEAPT01/101/130/503", shadowOf(test).getLastLoadedUrl());

        // The test page records the attempt, then asks for the result.
        Backend.edit(doc -> doc.getAsJsonArray("ce_attempts").add(JsonParser.parseString("{\"id_user\": \"101\", \"career_evaluation_code\": \"CEAPT01\", "
                + "\"attempt_number\": 2, \"right_count\": 6, \"total_count\": 8, \"time_taken\": \"00:09:00\", \"completed_on\": \"2026-02-01\", \"id_job\": \"503\"}")));
        ((MyJavaScriptInterface) shadowOf(test).getJavascriptInterface("Android")).ResultPopUp();
        // Both the score and the summary dialogs use the tag "Dialog Fragment", so the type check
        // tells them apart.
        Screen.await(() -> jobsPage.getSupportFragmentManager().findFragmentByTag("Dialog Fragment") instanceof Ce_Assessment_ScoreFragment);
        View score = jobsPage.getSupportFragmentManager().findFragmentByTag("Dialog Fragment").getView();
        // Waits for the correct count from the attempt just stored; 6 right out of 8 gives the
        // expected 75%, above the pass mark of 60, hence the pass message.
        Screen.await(() -> ((TextView) score.findViewById(R.id.ceCorrect)).getText().toString().equals("6"));
        assertTrue(Screen.texts(score).containsAll(List.of("Summary for Aptitude", "00:09:00", "75%", jobsPage.getString(R.string.msg_assesment_pass))));

        // The score's "View Details" shows that test's summary; "Retest" opens that test again.
        score.findViewById(R.id.DetailBtn).performClick();
        Screen.await(() -> jobsPage.getSupportFragmentManager().findFragmentByTag("Dialog Fragment") instanceof ReadMoreAssessmentDialogFragment);
        View summary = jobsPage.getSupportFragmentManager().findFragmentByTag("Dialog Fragment").getView();
        // The summary URL ends with the attempt number 2 passed to career_evaluation, not with the
        // job id.
        assertEquals("https://www.assessments.example/careerevaluation/AssessmentSummery/CEAPT01/101/130/2",
                shadowOf((WebView) summary.findViewById(R.id.jobactivitypage)).getLastLoadedUrl());
        // Captured before Retest so the wait below can notice a new fragment instance; the retest
        // loads the same URL, so only identity shows the change.
        Fragment firstTest = jobsPage.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        ((MyJavaScriptInterface) shadowOf(test).getJavascriptInterface("Android")).ResultPopUp();
        Screen.await(() -> jobsPage.getSupportFragmentManager().findFragmentByTag("Dialog Fragment") instanceof Ce_Assessment_ScoreFragment);
        jobsPage.getSupportFragmentManager().findFragmentByTag("Dialog Fragment").getView().findViewById(R.id.btnRetest).performClick();
        Screen.await(() -> jobsPage.getSupportFragmentManager().findFragmentById(R.id.framcontent) != firstTest);
        Fragment retest = jobsPage.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        assertEquals(GlobalData.ASSESTMENT_URL + "CEAPT01/101/130/503",
                shadowOf((WebView) retest.getView().findViewById(R.id.web_descriptions_tile)).getLastLoadedUrl());
    }

    @Test
    public void psychometricAssessmentOpensWhenJobPreferencesAreSaved() {
        MainActivity main = openJobs();
        jobs(main).getView().findViewById(R.id.careerBtn).performClick();
        Screen.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.framcontent) instanceof PsychometricFragment);
        Fragment test = main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        WebView web = test.getView().findViewById(R.id.web_descriptions_tile);
        // The psychometric URL holds a fixed test code followed by the user and organisation ids.
        assertEquals(GlobalData.Psychometric_URL + "CEJLD85XCQ/101/130", shadowOf(web).getLastLoadedUrl());
        // Simulates back; the jobs fragment must still be in the container afterwards.
        main.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(jobs(main) != null); // back returns to the categories
    }

    @Test
    public void withoutJobPreferencesThePopupLeadsToTheJobPreferencesTab() {
        // Blanking only user 101's category makes the preference check fail for the signed-in
        // user.
        Backend.edit(doc -> {
            for (JsonElement e : doc.getAsJsonArray("job_preferences")) {
                if (e.getAsJsonObject().get("id_user").getAsString().equals("101")) e.getAsJsonObject().addProperty("category", "");
            }
        });
        MainActivity main = openJobs();
        // Any dialog shown while opening the screen is remembered so the wait below only accepts a
        // newly shown one.
        Dialog before = ShadowDialog.getLatestDialog();
        jobs(main).getView().findViewById(R.id.careerBtn).performClick();
        Screen.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(popup.getWindow().getDecorView()).contains("Job preferences needed"));
        // The popup replaces the psychometric test; no test fragment is shown.
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.framcontent) instanceof PsychometricFragment);

        long now = SystemClock.uptimeMillis();
        // A single down event on the popup's decor view is enough for it to close and start the
        // profile editor.
        popup.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(popup.isShowing());
        Intent profile = startedActivity(main, ProfileEdit_Activity_E.class);
        // The "flag" extra is what sends the profile editor to its job preferences tab.
        assertEquals("flag", profile.getStringExtra("value"));
        ProfileEdit_Activity_E edit = Robolectric.buildActivity(ProfileEdit_Activity_E.class, profile).setup().visible().get();
        ViewPager tabs = edit.findViewById(R.id.viewpagers_profile);
        Screen.await(() -> tabs.getCurrentItem() == 1); // the job preferences tab
    }

    @Test
    public void anEmptyCategoryListLeadsToComingSoonOnce() {
        Backend.edit(doc -> {
            // Every job is marked closed, so no category has an open job and the grid gets no
            // tiles.
            for (JsonElement e : doc.getAsJsonArray("jobs")) e.getAsJsonObject().addProperty("status", "closed");
        });
        MainActivity main = openJobs();
        RecyclerView grid = jobs(main).getView().findViewById(R.id.recycleView);
        Screen.await(() -> grid.getAdapter() != null);
        // An extra await with a condition that holds at once, before the empty grid and started
        // activities are counted.
        Screen.await(() -> true);
        assertEquals(0, grid.getChildCount());
        int comingSoon = 0;
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ComingSoonActivity.class.getName())) comingSoon++;
        }
        // Exactly one coming-soon start is expected, not one per category load.
        assertEquals(1, comingSoon);
        // Built without the captured intent; the check only needs the screen's own text.
        ComingSoonActivity soon = Robolectric.buildActivity(ComingSoonActivity.class).setup().get();
        assertTrue(Screen.texts(soon.getWindow().getDecorView()).contains("Coming Soon"));
    }
}
