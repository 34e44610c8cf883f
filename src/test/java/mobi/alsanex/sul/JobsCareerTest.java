/*
 * Exercises the career evaluation screens of MainActivity against a shared test backend.
 * JavaScript bridge calls and taps move between the category grid and the assessment,
 * psychometric, score, result and dashboard pages, and the tests check which web address each page
 * loads. Each test snapshots the backend document before it runs and writes it back afterwards, so
 * attempts or categories added by addAttempt or Backend.edit don't reach later tests. The helpers
 * find the fragment now in R.id.framcontent, wait until a grid has laid out every item, and locate
 * showing dialogs by their text. Every test signs in the same user and starts with no track
 * chosen.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import mobi.alsanex.sul.activity.ComingSoonActivity;
import mobi.alsanex.sul.activity.JobsActivity;
import mobi.alsanex.sul.activity.JobsActivity_Activity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.dialog.Ce_Alert;
import mobi.alsanex.sul.dialog.Ce_Assessment_ScoreFragment;
import mobi.alsanex.sul.dialog.Ce_Result_SummaryDesc;
import mobi.alsanex.sul.dialog.ReadMoreAssessmentDialogFragment;
import mobi.alsanex.sul.eventbus.CarrerEvaluationEvent;
import mobi.alsanex.sul.fragment.Academy_Jobs_Fragment;
import mobi.alsanex.sul.fragment.AssessmentFragment;
import mobi.alsanex.sul.fragment.Career_Evaluation_Fragment;
import mobi.alsanex.sul.fragment.CarrerDriveResultFragment;
import mobi.alsanex.sul.fragment.CeResultSummary;
import mobi.alsanex.sul.fragment.DashboardFragment;
import mobi.alsanex.sul.fragment.PsychometricFragment;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.GlobalData;

/** Career evaluation, scores and results, the dashboard, tracks and the jobs web dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone tall enough for the whole category grid
public class JobsCareerTest {
    /**
     * The backend document as it stood before the current test; restore() writes it back.
     */
    private JsonObject saved;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        saved = Backend.store();
        SignedIn.as("asha.rao@mail.example");
        // careerDetail is static, so it lives on between tests in the same process; clearing it
        // stops a track chosen by one test from deciding the categories the next test sees.
        Career_Evaluation_Fragment.careerDetail = null; // no track chosen yet in this process
    }

    @After
    public void restore() {
        Backend.edit(doc -> {
            // Iterates over the keys of a deep copy because removing entries while walking the
            // document's own key set would throw a ConcurrentModificationException.
            for (String k : doc.deepCopy().keySet()) doc.remove(k);
            // Re-adds every top-level entry of the snapshot, so the document has exactly the keys
            // it had before the test.
            for (String k : saved.keySet()) doc.add(k, saved.get(k));
        });
    }

    private static MainActivity main() {
        // visible() attaches the window so clicks and dialogs take effect; the wait lets the
        // activity finish its startup work before a test touches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Screen.await(() -> true);
        return main;
    }

    /** The career evaluation as a web page's Android.RoutingBackNative() opens it. */
    private static RecyclerView openCareer(MainActivity main) {
        // Calls the bridge method on a fresh interface instance, the same entry point a page
        // reaches through Android.RoutingBackNative().
        new MyJavaScriptInterface(main).RoutingBackNative();
        return categories(main);
    }

    private static RecyclerView categories(MainActivity main) {
        // The grid arrives through a fragment transaction, so this waits both for the fragment
        // type and for its view to exist.
        Screen.await(() -> content(main) instanceof Academy_Jobs_Fragment && content(main).getView() != null);
        RecyclerView grid = content(main).getView().findViewById(R.id.careerList);
        // Only when every adapter item has a child view do tap() and Screen.texts see the whole
        // list; the tall screen set in @Config is what lets all the rows fit.
        Screen.await(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        return grid;
    }

    private static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framcontent);
    }

    private static String loaded(Fragment f, int webView) {
        // The last URL Robolectric recorded for the WebView with this id inside the fragment's
        // view.
        return shadowOf((WebView) f.getView().findViewById(webView)).getLastLoadedUrl();
    }

    private static void tap(RecyclerView grid, String title) {
        // Searches only the rows that are laid out and clicks the first one whose texts include
        // the title; if none matches, the failure lists the grid's texts.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screen.texts(grid.getChildAt(i)).contains(title)) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + title + " in " + Screen.texts(grid));
    }

    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Joining the dialog's texts with "|" allows a partial match inside one text, e.g.
            // "before re-attempt" within the whole re-attempt message.
            if (d.isShowing() && String.join("|", Screen.texts(d.getWindow().getDecorView())).contains(text)) return d;
        }
        return null;
    }

    private static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment counts only while its view exists and its dialog is showing, so a
            // dismissed dialog makes this return null.
            if (type.isInstance(f) && f.getView() != null && ((DialogFragment) f).getDialog().isShowing()) return type.cast(f);
        }
        return null;
    }

    private static void addAttempt(String code, int number, LocalDate on) {
        // Appends a finished attempt for user 101 to ce_attempts: 5 of 10 right, ten minutes
        // taken, completed on the given date and tied to no job; the date is what the
        // cooling-period checks read.
        Backend.edit(doc -> {
            JsonObject a = new JsonObject();
            a.addProperty("id_user", "101");
            a.addProperty("career_evaluation_code", code);
            a.addProperty("attempt_number", number);
            a.addProperty("right_count", 5);
            a.addProperty("total_count", 10);
            a.addProperty("time_taken", "00:10:00");
            a.addProperty("completed_on", on.toString());
            a.addProperty("id_job", "");
            doc.getAsJsonArray("ce_attempts").add(a);
        });
    }

    @Test
    public void careerEvaluationOpensTheTappedCategorysAssessment() {
        MainActivity main = main();
        RecyclerView grid = openCareer(main);
        // The seeded track lists its categories in this order.
        assertEquals(List.of("Aptitude", "Verbal Reasoning", "Career Drivers"), Screen.texts(grid));
        View screen = content(main).getView();
        // The base label is drawn in the select colour.
        assertEquals(main.getResources().getColor(R.color.select), ((TextView) screen.findViewById(R.id.baseTxt)).getCurrentTextColor());

        tap(grid, "Verbal Reasoning");
        Screen.await(() -> content(main) instanceof AssessmentFragment && content(main).getView() != null);
        // The assessment address is the base URL followed by the category code, then 101 and 130,
        // e.g. CEVRB02/101/130.
        assertEquals(GlobalData.Assessment_URL + "CEVRB02/101/130", loaded(content(main), R.id.web_descriptions_tile));

        // A page that finds the test already taken (Android.alreadypsychometric()) goes back to the categories.
        new MyJavaScriptInterface(main).alreadypsychometric();
        // The page that found the test taken sends the app back to the categories, so the grid is
        // awaited again before tapping.
        tap(categories(main), "Career Drivers");
        // Opening a psychometric category replaces the content fragment and leaves MainActivity
        // open.
        assertFalse(main.isFinishing());
        Screen.await(() -> content(main) instanceof PsychometricFragment && content(main).getView() != null);
        // Psychometric categories load from their own base URL with the same code/101/130 suffix.
        assertEquals(GlobalData.Psychometric_URL + "CEDRV03/101/130", loaded(content(main), R.id.web_descriptions_tile));
        new MyJavaScriptInterface(main).alreadypsychometric();
        categories(main);
    }

    @Test
    public void aTakenCategoryShowsItsScoreAndTheScoreActionsReachTheirScreens() {
        MainActivity main = main();
        // Aptitude already counts as taken, so tapping it shows the already-taken dialog rather
        // than the test.
        tap(openCareer(main), "Aptitude");
        Screen.await(() -> dialogWith("You have already taken this assessment.") != null);
        dialogWith("You have already taken this assessment.").findViewById(R.id.view_button).performClick();
        Screen.await(() -> shown(main, Ce_Assessment_ScoreFragment.class) != null);
        View score = shown(main, Ce_Assessment_ScoreFragment.class).getView();
        // The figures arrive after the dialog opens, so the test waits for the correct count to
        // show before reading the texts.
        Screen.await(() -> ((TextView) score.findViewById(R.id.ceCorrect)).getText().toString().equals("7"));
        List<String> texts = Screen.texts(score);
        // 87.50% is 7 right of 8, as the pass-mark test below also notes.
        assertTrue(texts.toString(), texts.containsAll(List.of("Summary for Aptitude", "00:12:30", "7", "1", "87.50%")));

        score.findViewById(R.id.DetailBtn).performClick();
        Screen.await(() -> shown(main, ReadMoreAssessmentDialogFragment.class) != null);
        ReadMoreAssessmentDialogFragment summary = shown(main, ReadMoreAssessmentDialogFragment.class);
        // The summary page adds the attempt number 1 after code/101/130.
        assertEquals("https://www.assessments.example/careerevaluation/AssessmentSummery/CEAPT01/101/130/1", loaded(summary, R.id.jobactivitypage));
        assertTrue(Screen.texts(summary.getView()).contains("Aptitude"));
        summary.getView().findViewById(R.id.btn_close).performClick();
        Screen.await(() -> shown(main, ReadMoreAssessmentDialogFragment.class) == null);

        // A second pass through the already-taken dialog reaches the score's retest button.
        tap(categories(main), "Aptitude");
        Screen.await(() -> dialogWith("You have already taken this assessment.") != null);
        dialogWith("You have already taken this assessment.").findViewById(R.id.view_button).performClick();
        Screen.await(() -> shown(main, Ce_Assessment_ScoreFragment.class) != null);
        shown(main, Ce_Assessment_ScoreFragment.class).getView().findViewById(R.id.btnRetest).performClick();
        Screen.await(() -> content(main) instanceof AssessmentFragment && content(main).getView() != null);
        // Retest reloads the same assessment address as a first attempt.
        assertEquals(GlobalData.Assessment_URL + "CEAPT01/101/130", loaded(content(main), R.id.web_descriptions_tile));
    }

    @Test
    public void theScoreIsMeasuredAgainstThePassMark() {
        MainActivity main = main();
        // The last argument of the event is the pass mark: a score of 87.50 passes a mark of 87
        // and fails a mark of 88.
        for (String points : new String[]{"87", "88"}) {
            Ce_Assessment_ScoreFragment score = showScore(main, points);
            TextView message = score.getView().findViewById(R.id.tvMsg);
            boolean pass = points.equals("87"); // 7 of 8 right: 87.50%
            assertEquals(main.getString(pass ? R.string.msg_assesment_pass : R.string.msg_assesment_fail), message.getText().toString());
            // A pass shows green text and a fail shows red text.
            assertEquals(main.getResources().getColor(pass ? R.color.color_text_green : R.color.red), message.getCurrentTextColor());
            // Each dialog is dismissed before the next mark is tried, so shown() and the view
            // lookups never meet the earlier one.
            score.dismissAllowingStateLoss();
        }

        // a device whose decimal separator is a comma
        Locale device = Locale.getDefault();
        // Switches the default locale to German so the score is formatted with a comma; finally
        // puts the device's locale back even if an assertion fails, so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            View score = showScore(main, "87").getView();
            // The percentage shows the comma separator, and the pass message still appears for a
            // mark of 87.
            assertEquals("87,50%", ((TextView) score.findViewById(R.id.cePercentage)).getText().toString());
            assertEquals(main.getString(R.string.msg_assesment_pass), ((TextView) score.findViewById(R.id.tvMsg)).getText().toString());
        } finally {
            Locale.setDefault(device);
        }
    }

    /** The score dialog of the Aptitude test taken, with this pass mark, once its score has arrived. */
    private static Ce_Assessment_ScoreFragment showScore(MainActivity main, String points) {
        // Builds the score dialog directly from a category code and an event carrying that pass
        // mark, then shows it.
        Ce_Assessment_ScoreFragment score = new Ce_Assessment_ScoreFragment();
        Bundle args = new Bundle();
        args.putString("assestment_code", "CEAPT01");
        args.putParcelable("obj_assesment", new CarrerEvaluationEvent("CEAPT01", "Aptitude", "", "", "1", points));
        score.setArguments(args);
        score.show(main.getSupportFragmentManager(), "Dialog Fragment");
        // Returns only once the message text is set, which happens after the score has arrived.
        Screen.await(() -> score.getView() != null && ((TextView) score.getView().findViewById(R.id.tvMsg)).length() > 0);
        return score;
    }

    @Test
    public void reattemptAsksForTheCategoriesNotTakenYet() {
        MainActivity main = main();
        openCareer(main);
        // With Verbal Reasoning and Career Drivers not yet taken, re-attempt names both in grid
        // order, joined by ", ".
        content(main).getView().findViewById(R.id.attempt_btn).performClick();
        Screen.await(() -> dialogWith("before re-attempt") != null);
        assertTrue(Screen.texts(dialogWith("before re-attempt").getWindow().getDecorView())
                .contains("Please complete the Verbal Reasoning, Career Drivers assessments before re-attempt."));
    }

    @Test
    public void afterEveryCategoryTheCoolingPeriodHoldsTheRetestUntilItEnds() {
        LocalDate today = LocalDate.now();
        // Attempts dated today for the other two categories mean every category counts as taken
        // within the cooling period.
        addAttempt("CEVRB02", 1, today);
        addAttempt("CEDRV03", 1, today);
        MainActivity main = main();
        RecyclerView grid = openCareer(main);
        // While the cooling period runs, the re-attempt button is disabled.
        assertFalse(content(main).getView().findViewById(R.id.attempt_btn).isEnabled());
        tap(grid, "Aptitude");
        // The retake date is today plus 90 days, written as a two-digit day, a short English month
        // and the year.
        String until = today.plusDays(90).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
        Screen.await(() -> dialogWith("You can re-take the assessments on " + until) != null);
        dialogWith("You can re-take").findViewById(R.id.ok_button).performClick();
        // OK closes the dialog and leaves the category grid in place.
        assertTrue(content(main) instanceof Academy_Jobs_Fragment);

        // restore() is called here to drop the attempts just added, and @After calls it again at
        // the end of the test.
        restore();
        // Attempts from 100 days back are past the 90-day period, so tapping Aptitude opens the
        // assessment again.
        addAttempt("CEVRB02", 1, today.minusDays(100));
        addAttempt("CEDRV03", 1, today.minusDays(100));
        MainActivity later = main();
        tap(openCareer(later), "Aptitude");
        Screen.await(() -> content(later) instanceof AssessmentFragment);
    }

    @Test
    public void aTakenPsychometricCategoryShowsItsResultPage() {
        // Career Drivers taken today makes its tap show the already-taken dialog.
        addAttempt("CEDRV03", 1, LocalDate.now());
        MainActivity main = main();
        tap(openCareer(main), "Career Drivers");
        Screen.await(() -> dialogWith("You have already taken this assessment.") != null);
        dialogWith("You have already taken this assessment.").findViewById(R.id.view_button).performClick();
        Screen.await(() -> content(main) instanceof CarrerDriveResultFragment && content(main).getView() != null);
        // The result page adds the attempt number 1 after code/101/130.
        assertEquals(GlobalData.CARRER_DRIVER_RESULT_URL + "CEDRV03/101/130/1", loaded(content(main), R.id.wvCarrerDriveResult));

        // CeResultSummary is put in place by a direct transaction; it loads the result address for
        // the same code and attempt.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framcontent, new CeResultSummary()).addToBackStack(null).commit();
        Screen.await(() -> content(main) instanceof CeResultSummary && content(main).getView() != null);
        assertEquals("https://www.careerportal.example/careerevaluation/Result/CEDRV03/101/130/1", loaded(content(main), R.id.web_descriptions_tile));
    }

    @Test
    public void theAssessmentPagesPopupsShowTheirText() {
        MainActivity main = main();
        MyJavaScriptInterface page = new MyJavaScriptInterface(main);
        // The validation popup shows exactly the text the page passes in.
        page.CeValiPopUp("Please answer every question.");
        Screen.await(() -> shown(main, Ce_Alert.class) != null);
        Ce_Alert alert = shown(main, Ce_Alert.class);
        assertTrue(Screen.texts(alert.getView()).contains("Please answer every question."));
        // OK dismisses the alert, so shown() returns null again.
        alert.getView().findViewById(R.id.ok_button).performClick();
        Screen.await(() -> shown(main, Ce_Alert.class) == null);

        // The description comes first and the title second; both must appear in the summary
        // dialog.
        page.CeDescPopUp("You enjoy solving problems.", "Analytical");
        Screen.await(() -> shown(main, Ce_Result_SummaryDesc.class) != null);
        assertTrue(Screen.texts(shown(main, Ce_Result_SummaryDesc.class).getView()).containsAll(List.of("Analytical", "You enjoy solving problems.")));
    }

    @Test
    public void theDashboardButtonOpensTheCareerDashboard() {
        MainActivity main = main();
        openCareer(main);
        content(main).getView().findViewById(R.id.dashboard_Btn).performClick();
        Screen.await(() -> content(main) instanceof DashboardFragment && content(main).getView() != null);
        // The dashboard address carries the track code CE001 rather than a category code.
        assertEquals(GlobalData.Dashboard_URL + "CE001/101/130", loaded(content(main), R.id.web_descriptions_tile));
    }

    @Test
    public void choosingATrackShowsItsCategoriesOrComingSoon() {
        MainActivity main = main();
        // Shows the track list directly, added to the back stack like the other screens.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framcontent, new Career_Evaluation_Fragment()).addToBackStack(null).commit();
        Screen.await(() -> content(main) instanceof Career_Evaluation_Fragment && content(main).getView() != null);
        RecyclerView tracks = content(main).getView().findViewById(R.id.detailList);
        Screen.await(() -> tracks.getAdapter() != null && tracks.getChildCount() == 2);
        assertEquals(List.of("Career Evaluation", "Industry Readiness"), Screen.texts(tracks));

        tap(tracks, "Industry Readiness");
        // Tapping Industry Readiness starts ComingSoonActivity instead of showing categories.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ComingSoonActivity.class.getName(), next.getComponent().getClassName());

        tap(tracks, "Career Evaluation");
        // Career Evaluation leads to its three categories.
        assertEquals(List.of("Aptitude", "Verbal Reasoning", "Career Drivers"), Screen.texts(categories(main)));
    }

    @Test
    public void theChosenTrackDecidesTheCategories() {
        Backend.edit(doc -> {
            // Copies the first category and gives it a new code, the track code CE002 and its own
            // title, so that a second track has one category.
            JsonObject c = doc.getAsJsonArray("ce_categories").get(0).getAsJsonObject().deepCopy();
            c.addProperty("career_evaluation_code", "CEIND01");
            c.addProperty("ce_evaluation_code", "CE002");
            c.addProperty("career_evaluation_title", "Workplace Skills");
            doc.getAsJsonArray("ce_categories").add(c);
        });
        MainActivity main = main();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framcontent, new Career_Evaluation_Fragment()).addToBackStack(null).commit();
        Screen.await(() -> content(main) instanceof Career_Evaluation_Fragment && content(main).getView() != null);
        RecyclerView tracks = content(main).getView().findViewById(R.id.detailList);
        Screen.await(() -> tracks.getAdapter() != null && tracks.getChildCount() == 2);
        tap(tracks, "Career Evaluation");
        assertEquals(List.of("Aptitude", "Verbal Reasoning", "Career Drivers"), Screen.texts(categories(main)));
        // Going back rebuilds the track list's view, so the list is looked up again before
        // tapping.
        main.getSupportFragmentManager().popBackStackImmediate();
        Screen.await(() -> content(main) instanceof Career_Evaluation_Fragment && content(main).getView() != null);
        RecyclerView again = content(main).getView().findViewById(R.id.detailList);
        Screen.await(() -> again.getChildCount() == 2);
        tap(again, "Industry Readiness");
        // Only categories whose evaluation code matches the chosen track are shown: here only the
        // category added above.
        assertEquals(List.of("Workplace Skills"), Screen.texts(categories(main)));
    }

    @Test
    public void theJobsWebDashboardOpensTheAddressTheServerNamesAndTheLeaderboard() {
        main(); // the app's screens start from here
        JobsActivity jobs = Robolectric.buildActivity(JobsActivity.class).setup().visible().get();
        WebView web = jobs.findViewById(R.id.web_descriptions_tile);
        Screen.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // With the seeded config, the dashboard loads the job console address with UID and OID.
        assertEquals("http://www.jobconsole.example/employee/jobsdashboard?UID=101&OID=130", shadowOf(web).getLastLoadedUrl());
        // The currency value arrives from the backend after the page starts loading.
        Screen.await(() -> ((TextView) jobs.findViewById(R.id.currency_value_job)).length() > 0);

        // The jobs activity button replaces the content with JobsActivity_Activity, which loads
        // Url.DashboardWebView followed by the same query.
        jobs.findViewById(R.id.jobsactivity).performClick();
        Screen.await(() -> content(jobs) instanceof JobsActivity_Activity && content(jobs).getView() != null);
        assertEquals(Url.DashboardWebView + "UID=101&OID=130", loaded(content(jobs), R.id.jobactivitypage));

        // With the server's jobUrl set to the _sep dashboard, a newly built JobsActivity loads
        // Url.ViewApplyJobs followed by the same UID and OID query.
        Backend.edit(doc -> doc.getAsJsonObject("config").addProperty("jobUrl", "https://www.learnportal.example/SULJobConsoleproduction/employee/jobsdashboard_sep?UID=101&OID=130"));
        JobsActivity other = Robolectric.buildActivity(JobsActivity.class).setup().get();
        WebView otherWeb = other.findViewById(R.id.web_descriptions_tile);
        Screen.await(() -> shadowOf(otherWeb).getLastLoadedUrl() != null);
        assertEquals(Url.ViewApplyJobs + "UID=101&OID=130", shadowOf(otherWeb).getLastLoadedUrl());
    }
}
