/*
 * Robolectric tests of the actions on a brief card in the Communication Skills academy. They cover
 * registering interest, and Read more leading to the brief's own page, to a list of partner
 * resources, or to another learning app. They also cover liking a brief through FeedbackActivity.
 * card() opens the academy, a category and a pager position, then waits for that card; loaded()
 * and bridge() inspect the WebView of the brief_web screen. Robolectric only records started
 * activities, so each test reads the recorded intent and builds the target activity from it.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.activity.ComingSoonActivity;
import mobi.alsanex.sul.activity.FeedbackActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.brief.ThirdPartyFragment;
import mobi.alsanex.sul.fragment.brief_web;
import mobi.alsanex.sul.testsupport.Screen;

@RunWith(RobolectricTestRunner.class)
public class BriefMoreTest {

    /** The card at this position of the category at this position of Communication Skills. */
    private static ChildFragment card(MainActivity main, int category, int position) {
        // Academy position 0 is Communication Skills.
        BriefScreens.openAcademy(main, 0);
        BriefScreens.openCategory(main, category);
        ViewParentFragment briefs = BriefPagerTest.briefs(main);
        // Card fragments are created after the page change, so the card is awaited before it is
        // returned.
        briefs.customViewPager.setCurrentItem(position);
        Screen.await(() -> BriefPagerTest.card(briefs, position) != null);
        return BriefPagerTest.card(briefs, position);
    }

    private static String loaded(MainActivity main) {
        // Waits for the brief page screen, then returns the URL its WebView loaded last.
        Screen.await(() -> BriefScreens.current(main) instanceof brief_web);
        return shadowOf((WebView) BriefScreens.current(main).getView().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static Object bridge(MainActivity main) {
        // The object the page registered under the JavaScript name "Android", or null when none
        // was added.
        return shadowOf((WebView) BriefScreens.current(main).getView().findViewById(R.id.webview)).getJavascriptInterface("Android");
    }

    @Test
    public void registerInterestOpensTheBriefsAttachmentPage() {
        MainActivity main = BriefScreens.home();
        ChildFragment card = card(main, 0, 1);
        card.getView().findViewById(R.id.registerInterestBtn).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Register interest starts BriefRegisterInterestWeb, which the test then builds from the
        // recorded intent.
        assertEquals(BriefRegisterInterestWeb.class.getName(), opened.getComponent().getClassName());
        BriefRegisterInterestWeb page = Robolectric.buildActivity(BriefRegisterInterestWeb.class, opened).setup().get();
        WebView web = page.findViewById(R.id.jobactivitypage);
        // The page loads asynchronously, so the test waits for a URL before comparing it.
        Screen.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://www.learnportal.example/briefs/attachments/listening-workshop", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void readMoreOpensTheBriefsPageOrItsThirdPartyResources() {
        MainActivity main = BriefScreens.home();
        ChildFragment card = card(main, 0, 1);
        card.getView().findViewById(R.id.readmoreTxt).performClick();
        // The second card of the first category opens its own page in the app, with the JavaScript
        // bridge attached.
        assertEquals("https://www.learnportal.example/academy/listening-more", loaded(main));
        assertNotNull(bridge(main));

        // A new home screen is needed, because the previous one now shows the brief page.
        main = BriefScreens.home();
        card = card(main, 0, 0);
        card.getView().findViewById(R.id.readmoreTxt).performClick();
        // An effectively final copy for the lambdas below, since main is reassigned.
        MainActivity host = main;
        Screen.await(() -> BriefScreens.current(host) instanceof ThirdPartyFragment);
        RecyclerView partners = main.findViewById(R.id.recycleView);
        // There are two partner rows, and the text list below holds two texts for each row.
        Screen.await(() -> partners.getAdapter().getItemCount() == 2);
        partners.measure(1080, 1920);
        partners.layout(0, 0, 1080, 1920);
        assertEquals("[Writing coach, Practise e-mails with a partner app, Grammar games, Coming to the app soon]", Screen.texts(partners).toString());
        // The second partner is not available yet and opens ComingSoonActivity.
        partners.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ComingSoonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first partner's page opens inside the app's brief page screen.
        partners.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://www.learnportal.example/partners/writing-coach/email", loaded(main));
        assertNull(bridge(main)); // a partner's page gets no bridge to the app

        // Back on the partner list goes back one screen only.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Popping the partner page returns to the partner list.
        Screen.await(() -> BriefScreens.current(host) instanceof ThirdPartyFragment);
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        // The back key sent to the partner list's view must pop exactly one back stack entry.
        BriefScreens.current(host).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.await(() -> true);
        assertEquals(depth - 1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void readMoreOfALearningAppCategoryHandsItToThatApp() {
        MainActivity main = BriefScreens.home();
        // The first card of the second category belongs to a learning-app category.
        ChildFragment card = card(main, 1, 0);
        card.getView().findViewById(R.id.readmoreTxt).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Sub_ViewParentFragment_Intent.class.getName(), opened.getComponent().getClassName());
        // The category id travels on the intent as cat_id.
        assertEquals("77", opened.getStringExtra("cat_id"));
        ActivityController<Sub_ViewParentFragment_Intent> shown = Robolectric.buildActivity(Sub_ViewParentFragment_Intent.class, opened).setup();
        Sub_ViewParentFragment_Intent screen = shown.get();
        assertEquals("Presentation course", screen.getSupportActionBar().getTitle().toString());
        // On start, this screen passes the same cat_id on to the other app's CategoryActivity.
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.paathshala.m2ost.activity.CategoryActivity", app.getComponent().getClassName());
        assertEquals("77", app.getStringExtra("cat_id"));
        // Coming back from that app stays on this screen.
        shown.pause().stop().restart().start().resume();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void likingABriefSendsTheFeedbackAndMarksTheCard() {
        MainActivity main = BriefScreens.home();
        ChildFragment card = card(main, 0, 0);
        card.getView().findViewById(R.id.likeBtn).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, opened).setup().get();
        feedback.findViewById(R.id.suggestions_btn).performClick();
        // With only suggestions_btn tapped, send is refused with this toast.
        feedback.findViewById(R.id.send_btn).performClick();
        assertEquals("Please select any one", ShadowToast.getTextOfLatestToast());
        // content_btn is chosen before the reason is typed.
        feedback.findViewById(R.id.content_btn).performClick();
        ((EditText) feedback.findViewById(R.id.addr_edittext)).setText("Short and useful");
        EditText contact = feedback.findViewById(R.id.mobileemail);
        // The contact field starts filled in.
        assertEquals("asha.rao@mail.example", contact.getText().toString());
        contact.setText("9876543210"); // a 10-digit mobile number is sent as an address is
        feedback.findViewById(R.id.send_btn).performClick();

        // The sent feedback arrives as a brief_feedback row in the test backend.
        Screen.await(() -> BriefScreens.rowsOf("brief_feedback").size() == 1);
        JsonObject row = BriefScreens.rowsOf("brief_feedback").get(0).getAsJsonObject();
        // Card 0 shows brief 501, and a like is sent as liked 1 with disliked 0.
        assertEquals("501", row.get("id_brief_master").getAsString());
        assertEquals(1, row.get("liked").getAsInt());
        assertEquals(0, row.get("disliked").getAsInt());
        assertEquals("1", row.get("feedback_type").getAsString());
        assertEquals("Short and useful", row.get("reason").getAsString());
        assertEquals("9876543210", row.get("Contact").getAsString());

        // The thank-you dialog shows only once the send has completed, so the test waits for it.
        Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank You!!", ((TextView) thanks.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Its OK button finishes the activity with RESULT_OK.
        Screen.await(feedback::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        // Robolectric does not pass results back on its own; handing this result to main is what
        // lets the card mark the like.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(feedback).getResultIntent());
        ImageView like = card.getView().findViewById(R.id.likeBtn);
        // getCreatedFromResId tells which drawable resource the like icon now shows.
        assertEquals(R.drawable.like_blue, shadowOf(like.getDrawable()).getCreatedFromResId());
    }
}
