/*
 * Checks the notification screen's two tabs against the backend's notifications for two signed-in
 * users. groups() flattens an ExpandableListView's adapter into a map from group title to row
 * texts, building each row through the adapter, so the assertions compare plain strings. The first
 * test goes from the General tab to the Content tab, opens a content notification's briefs screen
 * and checks its fragment, its arguments and the session's academic tile. The second checks the
 * empty notice shown for a user with no content notifications.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alsanex.sul.Notify_ViewPager_Fragment;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/** My notifications: the General and Content tabs, and a content notification's briefs. */
@RunWith(RobolectricTestRunner.class)
public class HomeNotificationsTest {

    /**
     * Runs once for the class, so both tests share one backend.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Group title -> the titles of its rows. */
    private static Map<String, List<String>> groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Rows are built by asking the adapter for each child view with a null convertView, and
        // each entry reads "title / message".
        Map<String, List<String>> out = new HashMap<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            List<String> rows = new java.util.ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                rows.add(((TextView) row.findViewById(R.id.titlenotification)).getText() + " / "
                        + ((TextView) row.findViewById(R.id.messagenotification)).getText());
            }
            // A HashMap keeps no group order, and two groups with the same title would overwrite
            // each other.
            out.put(adapter.getGroup(g).toString(), rows);
        }
        return out;
    }

    @Test
    public void generalNotificationsAreGroupedByDateAndContentOnesOpenTheirBriefs() {
        SignedIn.as("asha.rao@mail.example");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("General", tabs.getTabAt(0).getText().toString());
        assertEquals("Content", tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The General page is the first fragment the manager holds once the activity is set up.
        Fragment general = activity.getSupportFragmentManager().getFragments().get(0);
        ExpandableListView generalList = general.getView().findViewById(R.id.expandableListViewgeneral);
        // The adapter is set only after the notifications have loaded, so the test waits for it.
        Screen.await(() -> generalList.getExpandableListAdapter() != null);
        Map<String, List<String>> byDate = groups(generalList);
        assertEquals(2, byDate.size()); // the withdrawn notice is not listed
        assertEquals(List.of("Welcome aboard / Your profile is ready. Start with the Skill Fest events."), byDate.get("2024-03-01"));
        // containsAll lets that group hold other rows, in any order.
        assertTrue(byDate.get("2024-03-04").containsAll(List.of(
                "New jobs for you / Three new jobs match your preferences.", "Rewards updated / You earned 20 points this week.")));

        pager.setCurrentItem(1);
        // Paging to the second tab creates the Content fragment; the test waits until the manager
        // holds more than one fragment.
        Screen.await(() -> activity.getSupportFragmentManager().getFragments().size() > 1);
        Fragment content = activity.getSupportFragmentManager().getFragments().get(1);
        ExpandableListView contentList = content.getView().findViewById(R.id.expandableListViewcontect);
        Screen.await(() -> contentList.getExpandableListAdapter() != null);
        assertEquals(List.of("New briefs in Communication / Read the new briefs"), groups(contentList).get("2024-03-03"));

        // Builds the first row of the first group, as the last child, and clicks its layoutnotify
        // view as a tap would.
        View row = contentList.getExpandableListAdapter().getChildView(0, 0, true, null, contentList);
        row.findViewById(R.id.layoutnotify).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentNotificationActivitySecond.class.getName(), opened.getComponent().getClassName());

        ContentNotificationActivitySecond briefs = Robolectric.buildActivity(ContentNotificationActivitySecond.class, opened).setup().get();
        assertEquals("Two new briefs on writing e-mails were added.",
                ((TextView) briefs.findViewById(R.id.messagenotification_second)).getText().toString());
        Fragment pages = briefs.getSupportFragmentManager().findFragmentById(R.id.framcontent_sec);
        assertTrue(pages instanceof Notify_ViewPager_Fragment);
        // The briefs pager fragment gets the notification's code under ENC, and the session
        // records the academic tile id.
        assertEquals("COMM01", pages.getArguments().getString("ENC"));
        assertEquals("1", new Session(briefs).getId_Academic_Tile());
        // the briefs of the notification's tile are listed
        Screen.await(() -> {
            ViewPager list = briefs.findViewById(R.id.customviewpager1);
            // Passes once the briefs pager has an adapter with at least one page.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
    }

    @Test
    public void aUserWithoutNotificationsSeesTheEmptyNotice() {
        SignedIn.as("ravi.kumar@mail.example"); // one general notification, no content ones
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The Content page is created only once the pager moves to it.
        Screen.await(() -> activity.getSupportFragmentManager().getFragments().size() > 1);
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        // The notice turns visible only after loading, and the list stays hidden.
        Screen.await(() -> page.findViewById(R.id.noNotifycontent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.expandableListViewcontect).getVisibility());
    }
}
