/*
 * Opens ContentNotificationActivitySecond with the extras a content notification row puts on its
 * intent. It then checks that the screen shows the named tile's briefs, records a read for each
 * card shown, and toasts the position when the page changes.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.activity.ContentNotificationActivitySecond;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.testsupport.Screen;

@RunWith(RobolectricTestRunner.class)
public class BriefNotifyTest {

    /**
     * Returns the first briefs fragment whose view exists, or null, so that Screen.await can poll
     * until one appears.
     */
    private static Notify_ViewParentFragment briefs(ContentNotificationActivitySecond screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof Notify_ViewParentFragment && f.getView() != null) return (Notify_ViewParentFragment) f;
        }
        return null;
    }

    /**
     * Card fragments are matched by their PCOUNT argument, the pager position they show; the
     * result is null until that card's view exists.
     */
    private static ChildFragment card(Notify_ViewParentFragment briefs, int position) {
        for (Fragment f : briefs.getChildFragmentManager().getFragments()) {
            if (f instanceof ChildFragment && f.getView() != null && f.getArguments().getInt("PCOUNT") == position) return (ChildFragment) f;
        }
        return null;
    }

    @Test
    public void aContentNotificationOpensTheBriefsItNames() {
        MainActivity main = BriefScreens.home();
        // What a content notification's row puts on the intent (ReadMoreAssessmentAdapter).
        Intent intent = new Intent(main, ContentNotificationActivitySecond.class)
                .putExtra("TITLE_SECOND", "New briefs in Communication")
                .putExtra("MESSAGE_SECOND", "Two new briefs on writing e-mails were added.")
                .putExtra("Id_academic_tile", "1")
                .putExtra("Updated_datetime", "2024-03-03 11:30:00")
                .putExtra("Tile_code", "COMM01");
        ContentNotificationActivitySecond screen = Robolectric.buildActivity(ContentNotificationActivitySecond.class, intent).setup().get();
        Screen.await(() -> briefs(screen) != null && briefs(screen).customViewPager.getAdapter() != null);
        Notify_ViewParentFragment briefs = briefs(screen);
        // Tile COMM01 has three briefs in the test data.
        assertEquals(3, briefs.customViewPager.getAdapter().getCount());
        Screen.await(() -> card(briefs, 0) != null);
        assertEquals("Write e-mails people answer", BriefPagerTest.text(card(briefs, 0).getView(), R.id.txtbrieftitle));
        // Showing the first card records one read.
        Screen.await(() -> BriefScreens.rowsOf("brief_reads").size() == 1);

        briefs.customViewPager.setCurrentItem(1);
        // The toast numbers briefs from 1, so item 1 of 3 shows Brief 2/3.
        assertEquals("Brief 2/3", ShadowToast.getTextOfLatestToast());
        // Moving to the second card records a second read.
        Screen.await(() -> card(briefs, 1) != null && BriefScreens.rowsOf("brief_reads").size() == 2);
        assertEquals("Listen before you answer", BriefPagerTest.text(card(briefs, 1).getView(), R.id.txtbrieftitle));
    }
}
