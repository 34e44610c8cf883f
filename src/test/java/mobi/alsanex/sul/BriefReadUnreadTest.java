/*
 * Covers the Read and Unread lists that the academy dashboard's Readbtn and UnReadbtn open.
 * arrange() adds rows for UID 101 before the list opens, and openList() waits until the
 * ParentFragment's pager has an adapter. card() matches only ChildFragment_ReadUnRead pages. The
 * tests check list sizes, like icons, position toasts, quiz routing by brief code, the page after
 * the list and the empty list's message.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.brief.ThirdPartyFragment;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

@RunWith(RobolectricTestRunner.class)
public class BriefReadUnreadTest {

    /**
     * Appends a row for UID 101 with id 800 plus the table's size, so repeated calls get 800, 801
     * and so on; fields are read as key/value pairs, all strings, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static void arrange(String table, String... fields) {
        Backend.edit(doc -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", 800 + doc.getAsJsonArray(table).size());
            row.addProperty("UID", "101");
            for (int i = 0; i < fields.length; i += 2) row.addProperty(fields[i], fields[i + 1]);
            doc.getAsJsonArray(table).add(row);
        });
    }

    /**
     * Returns the first fragment of the given type whose view exists, or null.
     */
    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /**
     * Matches only ChildFragment_ReadUnRead pages by their "PCOUNT" position; the cast shows it is
     * a ChildFragment.
     */
    private static ChildFragment card(ParentFragment list, int position) {
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            if (f instanceof ChildFragment_ReadUnRead && f.getView() != null && f.getArguments().getInt("PCOUNT") == position) return (ChildFragment) f;
        }
        return null;
    }

    /** Home → Improve Skills → Communication Skills → the Read (or Unread) card. */
    private static ParentFragment openList(MainActivity main, int card) {
        BriefScreens.openAcademy(main, 0);
        // The dashboard fills in after the tap on the academy, so the card button is awaited
        // before the click.
        Screen.await(() -> main.findViewById(card) != null);
        main.findViewById(card).performClick();
        Screen.await(() -> find(main, ParentFragment.class) != null && find(main, ParentFragment.class).customViewPager.getAdapter() != null);
        return find(main, ParentFragment.class);
    }

    @Test
    public void theReadListShowsTheReadBriefsAndItsMorePageTheBriefsExtras() {
        MainActivity main = BriefScreens.home();
        arrange("brief_reads", "brief_code", "COMM01-B1");
        arrange("brief_reads", "brief_code", "PRES01-B2");
        arrange("brief_feedback", "id_brief_master", "501");
        Backend.edit(doc -> {
            // Sets the newest feedback row, added just above, to disliked; liked and disliked are
            // stored as numbers, unlike arrange's string values.
            JsonObject like = doc.getAsJsonArray("brief_feedback").get(doc.getAsJsonArray("brief_feedback").size() - 1).getAsJsonObject();
            like.addProperty("liked", 0);
            like.addProperty("disliked", 1);
        });
        ParentFragment list = openList(main, R.id.Readbtn);
        // Two read rows give a list of two briefs.
        assertEquals(2, list.customViewPager.getAdapter().getCount());
        Screen.await(() -> card(list, 0) != null);
        View first = card(list, 0).getView();
        assertEquals("Write e-mails people answer", BriefPagerTest.text(first, R.id.txtbrieftitle));
        assertEquals("1/2", BriefPagerTest.text(first, R.id.srno));
        // A disliked brief shows the blue unlike icon and the grey like icon, compared by the
        // drawable resource each was created from.
        assertEquals(R.drawable.unlike_blue, shadowOf(((ImageView) first.findViewById(R.id.unLikeBtn)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.like_grey, shadowOf(((ImageView) first.findViewById(R.id.likeBtn)).getDrawable()).getCreatedFromResId());

        list.customViewPager.setCurrentItem(1);
        // Reaching the last page toasts the all-read message.
        assertEquals("Great! You've read all briefs.\n Please swipe right for more Briefs.", ShadowToast.getTextOfLatestToast());
        assertEquals("Slides that help", BriefPagerTest.text(card(list, 1).getView(), R.id.txtbrieftitle));

        // The quiz of a listed brief goes by its code.
        list.customViewPager.setCurrentItem(0);
        // From the read list, the assessment button opens ReseltActivity_read with the brief code.
        card(list, 0).getView().findViewById(R.id.assessment_fab).performClick();
        Intent quiz = shadowOf(main).getNextStartedActivity();
        assertEquals(ReseltActivity_read.class.getName(), quiz.getComponent().getClassName());
        assertEquals("COMM01-B1", quiz.getStringExtra("Briefcode_Result"));

        // The page after the list: the brief on screen maps to third-party resources.
        ViewPager pages = main.findViewById(R.id.pagercontainer1);
        // Page 2 of the outer pager comes after the list and should show ThirdPartyFragment.
        pages.setCurrentItem(2);
        Screen.await(() -> BriefScreens.current(main) instanceof ThirdPartyFragment);
    }

    @Test
    public void theUnreadListShowsTheRestAndReadingOneMarksIt() {
        MainActivity main = BriefScreens.home();
        arrange("brief_reads", "brief_code", "COMM01-B1");
        ParentFragment list = openList(main, R.id.UnReadbtn);
        // With one brief read, the unread list holds four.
        assertEquals(4, list.customViewPager.getAdapter().getCount());
        Screen.await(() -> card(list, 0) != null);
        assertEquals("Listen before you answer", BriefPagerTest.text(card(list, 0).getView(), R.id.txtbrieftitle));
        // Showing the first unread card records it as read, so a second row with COMM01-B2 follows
        // the seeded COMM01-B1.
        Screen.await(() -> BriefScreens.rowsOf("brief_reads").size() == 2);
        assertEquals("COMM01-B2", BriefScreens.rowsOf("brief_reads").get(1).getAsJsonObject().get("brief_code").getAsString());
        assertTrue(BriefScreens.canSwipeToNext(list.customViewPager));
        list.customViewPager.setCurrentItem(1);
        // Position toasts count against the unread list, here 2 of 4.
        assertEquals("Brief 2/4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListSaysSo() {
        MainActivity main = BriefScreens.home();
        ParentFragment list = openList(main, R.id.Readbtn);
        // home() leaves no read rows, so the Read list's adapter is empty and the pager's text
        // view shows the empty message.
        assertEquals(0, list.customViewPager.getAdapter().getCount());
        assertEquals("No Briefs here", ((android.widget.TextView) list.getView().findViewById(R.id.viewpager_text)).getText().toString());
    }
}
