/*
 * Checks EventHomeActivity, the Skill Fest list. It covers opening it from the home tile or from a
 * push, the header counts, the upcoming, live and completed tabs, and the city filter picked on
 * EventLocationActivity. The home tile is gated on the college name in preferences;
 * signedInWithCollege sets it and one test clears it. The filter's result reaches the list through
 * EventTestSupport.deliverResult, which hands the finished location screen's result back to
 * EventHomeActivity.
 */
package mobi.alsanex.sul.activity.eventfest;

import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.deliverResult;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.next;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.row;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.rows;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.signedInWithCollege;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class EventHomeTest {

    @Before
    public void signIn() {
        // Runs before each test; skillFestTileWithoutCollegeOpensProfile then clears the college
        // it sets.
        signedInWithCollege();
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile is only found once the home fragment is in place, which happens after setup
        // returns.
        Screen.await(() -> main.findViewById(R.id.flSkillFest) != null);
        return main;
    }

    /** The home tile opens the Skill Fest; the header counts and the rows come from the stand-in. */
    @Test
    public void skillFestTileShowsEventsWithHeaderAndTypes() {
        MainActivity main = home();
        main.findViewById(R.id.flSkillFest).performClick();
        // next gives the EventHomeActivity that the tile click started.
        EventHomeActivity events = next(main, EventHomeActivity.class);

        RecyclerView list = rows(events, R.id.rvEvent, 2);
        // The header counts can still read "0" after the rows have appeared. The test therefore
        // waits for the paid count to change before checking all three counts.
        Screen.await(() -> !"0".equals(((TextView) events.findViewById(R.id.tvPaidEventCount)).getText().toString()));
        // Visible to Asha's organisation: two paid and two free events, in three cities.
        assertEquals("2", ((TextView) events.findViewById(R.id.tvPaidEventCount)).getText().toString());
        assertEquals("2", ((TextView) events.findViewById(R.id.tvFreeEventCount)).getText().toString());
        assertEquals("3", ((TextView) events.findViewById(R.id.tvLocEventCount)).getText().toString());
        // Upcoming, by start date; the other organisation's event is not listed.
        assertEquals(Arrays.asList("Campus Career Fest", "Startup Pitch Day"), titles(list));
        // The first row shows the start day and the month as separate texts, together with its
        // Free label.
        assertTrue(Screen.texts(row(list, "Campus Career Fest")).containsAll(Arrays.asList("10", "Mar", "Free")));
        assertTrue(Screen.texts(row(list, "Startup Pitch Day")).contains("Paid"));

        // Each tab click reloads the list, so the titles are awaited rather than asserted at once.
        // The live tab and the completed tab each hold one event.
        events.findViewById(R.id.tvLive).performClick();
        Screen.await(() -> titles(list).equals(Arrays.asList("Live Coding Marathon")));
        events.findViewById(R.id.tvCompleted).performClick();
        Screen.await(() -> titles(list).equals(Arrays.asList("Alumni Tech Talk")));
    }

    /** The tile's gate: without a college in the profile the profile editor opens instead. */
    @Test
    public void skillFestTileWithoutCollegeOpensProfile() {
        // Clears the college before the home screen is built, which undoes signedInWithCollege for
        // this test only.
        AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_COLG_NAME, "");
        MainActivity main = home();
        main.findViewById(R.id.flSkillFest).performClick();
        assertEquals("Please update your college profile.", ShadowToast.getTextOfLatestToast());
        assertEquals(ProfileEdit_Activity_E.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Cities picked on the location screen filter the list. */
    @Test
    public void locationFilterKeepsEventsOfChosenCities() {
        // Built directly rather than from the tile, because only the filter is under test here.
        EventHomeActivity events = Robolectric.buildActivity(EventHomeActivity.class).setup().get();
        RecyclerView list = rows(events, R.id.rvEvent, 2);

        events.findViewById(R.id.tvLocationEvent).performClick();
        EventLocationActivity location = next(events, EventLocationActivity.class);
        Spinner states = location.findViewById(R.id.spnState);
        // The state list loads asynchronously, so its size is awaited before an item is picked.
        Screen.await(() -> states.getCount() == 3);
        states.setSelection(2); // Maharashtra
        Spinner cities = location.findViewById(R.id.spnCity);
        // Choosing a state loads its cities. The wait checks both the count and that position 1 is
        // Pune, so the test does not pick from an earlier list.
        Screen.await(() -> cities.getCount() == 3 && "Pune".equals(cities.getItemAtPosition(1).toString()));
        cities.setSelection(1);
        ChipGroup chips = location.findViewById(R.id.chipGrpCities);
        // Picking a city adds one chip for it.
        Screen.await(() -> chips.getChildCount() == 1);
        assertEquals("Pune", ((TextView) chips.getChildAt(0)).getText().toString());
        location.findViewById(R.id.btnOkay).performClick();
        assertTrue(location.isFinishing());
        // The result carries the picked city ids as strings under obj_selected_ids. Pune's id is
        // "21" here.
        assertEquals(Arrays.asList("21"), shadowOf(location).getResultIntent().getStringArrayListExtra("obj_selected_ids"));

        deliverResult(events, location);
        // After the result is handed over, only the event in the chosen city remains, and the
        // filter button shows the number of cities chosen in brackets.
        Screen.await(() -> titles(list).equals(Arrays.asList("Startup Pitch Day")));
        assertEquals("Location (1)", ((TextView) events.findViewById(R.id.tvLocationEvent)).getText().toString());
    }

    /** An event push opens the Skill Fest from the main screen. */
    @Test
    public void eventPushOpensSkillFest() {
        // These are the extras MainActivity reads to treat its launch as an event push.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("is_from_push", true).putExtra("push_type", Constants.SUL_EVENT)
                .putExtra("body", "New events this week");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent started;
        // MainActivity may start other activities first. Started intents are therefore drained
        // until one is EventHomeActivity or the queue is empty.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && !EventHomeActivity.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("EventHomeActivity not started", started != null);
        // Built from the started intent so the push extras reach it; its list must still load two
        // rows.
        EventHomeActivity events = Robolectric.buildActivity(EventHomeActivity.class, started).setup().get();
        rows(events, R.id.rvEvent, 2);
    }
}
