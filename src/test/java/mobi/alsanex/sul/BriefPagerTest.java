/*
 * Drives the brief pager that a category tile opens, starting from the home screen through
 * BriefScreens and checking toasts, swipe gating, stored read rows, the banner dialog, card
 * contents and two failure paths. briefs() and card() look up the live parent and child fragments
 * by polling, so each step waits through Screen.await before it touches views. Opening or moving
 * to a brief should add a brief_reads row for UID 101, and the tests expect the next swipe to stay
 * blocked until that row exists. Saving uid "999" in the Session makes the next request fail,
 * which the last two tests rely on.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.dialog.BriefDialogFragment;
import mobi.alsanex.sul.fragment.BriefBannerWeb;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Screen;

@RunWith(RobolectricTestRunner.class)
public class BriefPagerTest {

    /**
     * Waits until a ViewParentFragment with a created view exists and its pager has an adapter, so
     * callers always get a filled pager; find runs again after the wait because the lambda's
     * result is not kept.
     */
    static ViewParentFragment briefs(MainActivity main) {
        Screen.await(() -> find(main) != null && find(main).customViewPager.getAdapter() != null);
        return find(main);
    }

    /**
     * Returns the first ViewParentFragment in the activity's manager whose view exists, skipping
     * ones not yet created; null when there is none, which the await in briefs treats as not
     * ready.
     */
    private static ViewParentFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViewParentFragment && f.getView() != null) return (ViewParentFragment) f;
        }
        return null;
    }

    @Test
    public void aCategorysBriefsPageOnOnceEachIsRead() {
        MainActivity main = BriefScreens.home();
        BriefScreens.openAcademy(main, 0);
        BriefScreens.openCategory(main, 0);
        CustomViewPager pager = briefs(main).customViewPager;
        // Category 0 of academy 0 holds three briefs.
        assertEquals(3, pager.getAdapter().getCount());
        // Showing the first page counts as reading it, so one read row appears before any swipe.
        Screen.await(() -> BriefScreens.rowsOf("brief_reads").size() == 1);

        // Moving to a page toasts its position as "Brief page+1/count", here 2 of 3.
        pager.setCurrentItem(1);
        assertEquals("Brief 2/3", ShadowToast.getTextOfLatestToast());
        // Right after the move the second read is not stored yet, so an upward drag must be
        // refused; it gets through only once the second row arrives.
        assertFalse(BriefScreens.canSwipeToNext(pager));
        Screen.await(() -> BriefScreens.rowsOf("brief_reads").size() == 2);
        Screen.await(() -> BriefScreens.canSwipeToNext(pager));
        // The category's banner is set for its second brief.
        Screen.await(() -> main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment") != null);
        // The banner is a BriefDialogFragment found by its tag "Dialog Fragment", the same tag the
        // wait above polls for.
        BriefDialogFragment banner = (BriefDialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        // The know-more button starts BriefBannerWeb with the banner link in the "image_url"
        // extra; the intent is taken from the activity's shadow, not launched.
        banner.getView().findViewById(R.id.knowMoreBtn).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BriefBannerWeb.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.learnportal.example/ads/writing-workshop", page.getStringExtra("image_url"));
        banner.getView().findViewById(R.id.btn_close).performClick();
        // Building BriefBannerWeb from the captured intent checks that its WebView loads that same
        // link.
        BriefBannerWeb web = Robolectric.buildActivity(BriefBannerWeb.class, page).setup().get();
        assertEquals("https://www.learnportal.example/ads/writing-workshop", shadowOf((WebView) web.findViewById(R.id.jobactivitypage)).getLastLoadedUrl());

        // On the last page the position toast gives way to the all-read message.
        pager.setCurrentItem(2);
        assertEquals("Great! You've read all briefs.\n Please swipe right for more Briefs.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBriefShowsItsTextImageOrVideoAndIsMarkedRead() {
        MainActivity main = BriefScreens.home();
        BriefScreens.openAcademy(main, 0);
        BriefScreens.openCategory(main, 0);
        ViewParentFragment briefs = briefs(main);
        // Both first cards are awaited because the second is read after the move, and a ViewPager
        // keeps its neighbour page created.
        Screen.await(() -> card(briefs, 0) != null && card(briefs, 1) != null);
        View first = card(briefs, 0).getView();
        assertEquals("Communication | E-mail", text(first, R.id.txt_briefCategory));
        assertEquals("Write e-mails people answer", text(first, R.id.txtbrieftitle));
        assertEquals("1/3", text(first, R.id.srno));
        // The description is loaded as HTML data into the WebView, so its text and the img tag are
        // checked in the last loaded data string.
        String html = shadowOf((WebView) first.findViewById(R.id.web_descriptions)).getLastLoadData().data;
        assertTrue(html, html.contains("Put the request in the first line"));
        assertTrue(html, html.contains("<img src=\"https://www.learnportal.example/media/briefs/email-structure.png\""));
        Screen.await(() -> BriefScreens.rowsOf("brief_reads").size() == 1);
        // The stored read row carries the brief's code.
        assertEquals("COMM01-B1", BriefScreens.rowsOf("brief_reads").get(0).getAsJsonObject().get("brief_code").getAsString());

        briefs.customViewPager.setCurrentItem(1);
        View second = card(briefs, 1).getView();
        assertEquals(View.VISIBLE, second.findViewById(R.id.youtube_layout).getVisibility());
        // Waits until the card's text shows the video state line the test expects.
        Screen.await(() -> Screen.texts(second).contains("Video lstn0001: paused"));
        Screen.await(() -> BriefScreens.rowsOf("brief_reads").size() == 2);

        // A brief with a video file plays it in the card's video view.
        MainActivity again = BriefScreens.home();
        // home() again clears the user's rows and builds a fresh MainActivity; category 1 opens a
        // set whose first brief has a video file.
        BriefScreens.openAcademy(again, 0);
        BriefScreens.openCategory(again, 1);
        ViewParentFragment talks = briefs(again);
        Screen.await(() -> card(talks, 0) != null);
        VideoView video = card(talks, 0).getView().findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("https://www.learnportal.example/media/briefs/three-part.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void aBriefThatCannotBeMarkedReadSaysSoAndLetsTheUserGoOn() {
        MainActivity main = BriefScreens.home();
        BriefScreens.openAcademy(main, 0);
        BriefScreens.openCategory(main, 0);
        CustomViewPager pager = briefs(main).customViewPager;
        Screen.await(() -> BriefScreens.rowsOf("brief_reads").size() == 1);
        // The stand-in knows no user 999.
        new Session(main).saveUid("999", "");
        // The swipe happens after the uid change, so recording the second read fails.
        pager.setCurrentItem(1);
        Screen.await(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // Even after the failed request the pager lets the next swipe through.
        Screen.await(() -> BriefScreens.canSwipeToNext(pager));
        // No second row was stored, so the count stays at one.
        assertEquals(1, BriefScreens.rowsOf("brief_reads").size());
    }

    @Test
    public void aListTheStandInRefusesLeavesTheSpinnerAndSaysTheNetworkIsBusy() {
        MainActivity main = BriefScreens.home();
        BriefScreens.openAcademy(main, 0);
        // The stand-in knows no user 999.
        new Session(main).saveUid("999", "");
        // The uid changes before the category opens, so the brief list request itself fails.
        BriefScreens.openCategory(main, 0);
        Screen.await(() -> "Network is busy. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        // With no briefs received the spinner stays visible and the pager gets no adapter.
        assertEquals(View.VISIBLE, find(main).getView().findViewById(R.id.spin_kit).getVisibility());
        assertEquals(null, find(main).customViewPager.getAdapter());
    }

    /**
     * Finds the child card whose "PCOUNT" argument equals the page position; cards without a
     * created view are skipped, so null means the page is not built yet.
     */
    static ChildFragment card(ViewParentFragment briefs, int position) {
        for (Fragment f : briefs.getChildFragmentManager().getFragments()) {
            if (f instanceof ChildFragment && f.getView() != null && f.getArguments().getInt("PCOUNT") == position) return (ChildFragment) f;
        }
        return null;
    }

    /**
     * Casts the found view to TextView; a missing id gives a NullPointerException and another view
     * type a ClassCastException.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
