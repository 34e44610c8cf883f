/*
 * Drives the brief quiz screens: ReseltActivity opened from a card's assessment button,
 * ReseltActivity_read opened by brief code, BriefQuestionActivity, and the assessment sheet shown
 * once a result exists. Each screen is built from an intent captured off the activity that started
 * it. list() waits for the answer RecyclerView and lays it out so answer() can click radio buttons
 * by their text. Submissions are checked through the brief_results rows for UID 101 and through
 * the graded view that replaces the submit button.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ReseltActivity_webview;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

@RunWith(RobolectricTestRunner.class)
public class BriefQuizTest {

    /** The Communication category's first brief card, from the app's start. */
    private static ChildFragment firstCard(MainActivity main) {
        // Academy 0 then category 0, the same path BriefPagerTest takes to the Communication
        // briefs.
        BriefScreens.openAcademy(main, 0);
        BriefScreens.openCategory(main, 0);
        ViewParentFragment briefs = BriefPagerTest.briefs(main);
        Screen.await(() -> BriefPagerTest.card(briefs, 0) != null);
        return BriefPagerTest.card(briefs, 0);
    }

    private static RecyclerView list(Activity quiz, int rows) {
        RecyclerView list = quiz.findViewById(R.id.listview);
        // Waits for exactly this many question rows, so a list still loading or holding extra rows
        // keeps waiting.
        Screen.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Measuring and laying out at a fixed size binds view holders for every row; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Ticks the answer with this text in the question at this row. */
    private static void answer(RecyclerView list, int row, String text) {
        // Each question row keeps its options as RadioButtons inside the R.id.answer group.
        RadioGroup answers = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.answer);
        for (int i = 0; i < answers.getChildCount(); i++) {
            RadioButton button = (RadioButton) answers.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                button.performClick();
                return;
            }
        }
        // An option text that is not in the group fails the test and names the text.
        throw new AssertionError("no answer " + text);
    }

    @Test
    public void aBriefsQuizIsScoredFromItsAnswerKeyAndShowsTheResult() {
        MainActivity main = BriefScreens.home();
        ChildFragment card = firstCard(main);
        // With no stored result for the brief, the assessment button opens ReseltActivity with the
        // brief code in "Briefcode_Result".
        card.getView().findViewById(R.id.assessment_fab).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ReseltActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("COMM01-B1", opened.getStringExtra("Briefcode_Result"));

        ReseltActivity quiz = Robolectric.buildActivity(ReseltActivity.class, opened).setup().get();
        RecyclerView list = list(quiz, 2);
        List<String> texts = Screen.texts(list);
        assertTrue(texts.toString(), texts.contains("Question: Where does the request go?"));
        assertTrue(texts.toString(), texts.contains("In a second e-mail"));

        // One answer out of two questions is not enough to submit, so a toast asks for all of
        // them.
        answer(list, 0, "In the signature");
        quiz.findViewById(R.id.submitbutton).performClick();
        assertEquals("Please select all questions", ShadowToast.getTextOfLatestToast());

        // A changed answer replaces the first one.
        answer(list, 0, "In the first line");
        // The first answer picked here is the right one and this one is not, giving 1 right of 2,
        // which is 50 percent.
        answer(list, 1, "As many as needed");
        quiz.findViewById(R.id.submitbutton).performClick();
        Screen.await(() -> BriefScreens.rowsOf("brief_results").size() == 1);
        JsonObject result = BriefScreens.rowsOf("brief_results").get(0).getAsJsonObject();
        assertEquals("COMM01-B1", result.get("brief_code").getAsString());
        assertEquals(1, result.get("right").getAsInt());
        assertEquals(50, result.get("percentage").getAsInt());
        // The stored result also records the academic tile id "1".
        assertEquals("1", result.get("AcademicTileId").getAsString());

        // The screen reloads the brief and shows the graded answers.
        Screen.await(() -> quiz.findViewById(R.id.submitbutton).getVisibility() == View.GONE
                && Screen.texts(quiz.findViewById(R.id.tv_progress_horizontal)).contains("50 %"));
        // After the reload the two rows show the question text without the "Question:" prefix, the
        // chosen answer and "One".
        List<String> graded = Screen.texts(list(quiz, 2));
        assertTrue(graded.toString(), graded.contains("Where does the request go?"));
        assertTrue(graded.toString(), graded.contains("As many as needed"));
        assertTrue(graded.toString(), graded.contains("One"));
    }

    @Test
    public void aReadBriefsQuizIsTakenFromItsCodeAndLeadsHome() {
        MainActivity main = BriefScreens.home();
        // The quiz opens straight from the brief code, with no card in between.
        Intent intent = new Intent(main, ReseltActivity_read.class).putExtra("Briefcode_Result", "COMM01-B3");
        ReseltActivity_read quiz = Robolectric.buildActivity(ReseltActivity_read.class, intent).setup().get();
        RecyclerView list = list(quiz, 2);
        answer(list, 0, "Pause");
        quiz.findViewById(R.id.submitbutton).performClick();
        assertEquals("Please select all questions", ShadowToast.getTextOfLatestToast());
        answer(list, 1, "Promise to follow up");
        quiz.findViewById(R.id.submitbutton).performClick();
        Screen.await(() -> BriefScreens.rowsOf("brief_results").size() == 1);
        // Both answers are right here, so 2 of 2 gives 100 percent.
        assertEquals(100, BriefScreens.rowsOf("brief_results").get(0).getAsJsonObject().get("percentage").getAsInt());
        // peekNextStartedActivity waits without using up the intent, so getNextStartedActivity can
        // still read it.
        Screen.await(() -> shadowOf(quiz).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());

        // Opened again, the quiz shows its result.
        ReseltActivity_read again = Robolectric.buildActivity(ReseltActivity_read.class, intent).setup().get();
        List<String> graded = Screen.texts(list(again, 2));
        assertTrue(graded.toString(), graded.contains("Promise to follow up"));
        assertEquals(View.GONE, again.findViewById(R.id.submitbutton).getVisibility());
        Screen.await(() -> Screen.texts(again.findViewById(R.id.tv_progress_horizontal)).contains("100 %"));

        // The questions screen shows the finished brief's questions with their right answers.
        Intent questions = new Intent(main, BriefQuestionActivity.class).putExtra("Briefcode_Result", "COMM01-B3");
        // Questions are added as child views of linAssessment once loaded, hence the wait for a
        // first child.
        ViewGroup shown = Robolectric.buildActivity(BriefQuestionActivity.class, questions).setup().get().findViewById(R.id.linAssessment);
        Screen.await(() -> shown.getChildCount() > 0);
        // Each question and its right answer share one text, joined by a newline.
        assertTrue(Screen.texts(shown).toString(), Screen.texts(shown).contains("What if you do not know part of the answer?\nPromise to follow up"));
    }

    @Test
    public void aBriefsQuestionsAreStoredAndListedEachTimeItOpens() {
        MainActivity main = BriefScreens.home();
        Intent intent = new Intent(main, BriefQuestionActivity.class).putExtra("Briefcode_Result", "COMM01-B1");
        // The same intent opens the screen twice; both times exactly the two questions are shown
        // and two are stored, so a second open does not duplicate them.
        for (int open = 0; open < 2; open++) {
            BriefQuestionActivity questions = Robolectric.buildActivity(BriefQuestionActivity.class, intent).setup().get();
            ViewGroup shown = questions.findViewById(R.id.linAssessment);
            Screen.await(() -> shown.getChildCount() > 0);
            assertEquals(List.of("Where does the request go?", "How many topics should one e-mail have?"), Screen.texts(shown));
            assertEquals(2, new DatabaseHelper(questions).getBriefQuestion().size());
        }
    }

    @Test
    public void anAnsweredBriefOpensItsAssessmentSheet() {
        MainActivity main = BriefScreens.home();
        // A stored result for COMM01-B1 makes the card's assessment button open the assessment
        // sheet rather than the quiz.
        Backend.edit(doc -> {
            JsonObject result = new JsonObject();
            result.addProperty("id", 901);
            result.addProperty("UID", "101");
            result.addProperty("brief_code", "COMM01-B1");
            result.addProperty("right", 1);
            result.addProperty("total", 2);
            result.addProperty("percentage", 50);
            result.add("briefReturn", new com.google.gson.JsonArray());
            doc.getAsJsonArray("brief_results").add(result);
        });
        ChildFragment card = firstCard(main);
        card.getView().findViewById(R.id.assessment_fab).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ReseltActivity_webview.class.getName(), opened.getComponent().getClassName());
        ReseltActivity_webview sheet = Robolectric.buildActivity(ReseltActivity_webview.class, opened).setup().get();
        // The sheet's URL carries the brief code and UID 101 together with other ids.
        assertEquals("https://www.learnportal.example/PortalApi2022/DashboardWebView/AssessmentSheet?brfcode=COMM01-B1&UID=101&OID=130&ACID=1&BriefTileID=1",
                shadowOf((WebView) sheet.findViewById(R.id.webview_resultactivity)).getLastLoadedUrl());
    }
}
