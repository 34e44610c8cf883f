/*
 * Checks EventDetailActivity as reached from the Skill Fest list. It covers the title, dates,
 * seminars, higher-education sessions and fest jobs, the seminar details screen, and the toasts
 * that block attending, booking or registering. openEvent is the shared way in and
 * EventRegisterTest imports it as well: it builds EventHomeActivity, optionally switches tab,
 * clicks the named row's Read more, and returns the detail activity that was started. Each test
 * first signs in with a college set, because the Skill Fest requires one.
 */
package mobi.alsanex.sul.activity.eventfest;

import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.next;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.row;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.rows;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.signedInWithCollege;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.url.Url;

@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    @Before
    public void signIn() {
        // Runs before each test, so every activity built afterwards starts signed in with a
        // college.
        signedInWithCollege();
    }

    /** Opens an event of the Skill Fest list (upcoming tab, or the tab given) by its "Read more". */
    static EventDetailActivity openEvent(String title, int tab) {
        EventHomeActivity events = Robolectric.buildActivity(EventHomeActivity.class).setup().get();
        // rows is passed 1 although the upcoming tab lists two events, so it waits for at least
        // that many rows.
        RecyclerView list = rows(events, R.id.rvEvent, 1);
        // Clicking another tab reloads the list. The wait is for the wanted title, so the upcoming
        // rows still on screen are not used.
        if (tab != 0) {
            events.findViewById(tab).performClick();
            Screen.await(() -> list.getChildCount() > 0 && EventTestSupport.titles(list).contains(title));
        }
        row(list, title).findViewById(R.id.tvReadMore).performClick();
        // next returns the EventDetailActivity that the Read more click started.
        return next(events, EventDetailActivity.class);
    }

    /** An event's details with its seminars, higher-education sessions and fest jobs. */
    @Test
    public void eventDetailShowsSeminarsSessionsAndFestJobs() {
        EventDetailActivity detail = openEvent("Campus Career Fest", 0);

        assertEquals("Campus Career Fest", ((TextView) detail.findViewById(R.id.tvEventTitle)).getText().toString());
        assertEquals("10 Mar 2030 | 09:00 AM - 12 Mar 2030 | 06:00 PM", ((TextView) detail.findViewById(R.id.tvEventDate)).getText().toString());
        assertEquals("Register", ((TextView) detail.findViewById(R.id.tvRegister)).getText().toString());
        // Each section is checked on its first row only. containsAll lets the row hold other texts
        // besides these.
        RecyclerView seminars = rows(detail, R.id.rvSeminar, 1);
        assertTrue(Screen.texts(seminars.getChildAt(0)).containsAll(Arrays.asList("Resume Writing Workshop", "Date Time : 10-03-2030", "Attend")));
        RecyclerView sessions = rows(detail, R.id.rvHigherEducation, 1);
        assertTrue(Screen.texts(sessions.getChildAt(0)).containsAll(Arrays.asList("Date : 11-03-2030 | 10:00 AM", "Location : Hall B", "Book Slots")));
        // View more on a session opens an AlertDialog whose message is the session's description.
        sessions.getChildAt(0).findViewById(R.id.tvViewMore).performClick();
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Meet counsellors from universities in Europe and Canada.", shadowOf(more).getMessage().toString());
        more.dismiss();
        // The fest-jobs list only needs to show a row before View jobs is tapped.
        rows(detail, R.id.rvEventsJobs, 1);

        detail.findViewById(R.id.tvViewJobs).performClick();
        EventFestJobActivity jobs = next(detail, EventFestJobActivity.class);
        WebView web = jobs.findViewById(R.id.webEventFestJob);
        // The expected URL is the constant followed directly by the query text. getLastLoadedUrl
        // only reports the last URL the web view loaded.
        assertEquals(Url.SKILLMUNI_FEST_JOB + "UID=101&OID=130", shadowOf(web).getLastLoadedUrl());
    }

    /** A seminar's info opens its details. */
    @Test
    public void seminarInfoOpensSeminarDetails() {
        EventDetailActivity detail = openEvent("Campus Career Fest", 0);
        // Taps the info icon on the first seminar row.
        rows(detail, R.id.rvSeminar, 1).getChildAt(0).findViewById(R.id.ivSemiInfo).performClick();
        SeminarDetailActivity seminar = next(detail, SeminarDetailActivity.class);
        assertTrue(Screen.texts(seminar.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "Resume Writing Workshop", "Objective : Write a one-page resume that gets read.", "Stream : All streams",
                "Date Time : 10-03-2030 | 10:00 AM", "Location : Hall A")));
    }

    /** What the list's status flags allow: booking needs a registration, registering needs an open event with room. */
    @Test
    public void registrationAndBookingFollowTheEventStatus() {
        EventDetailActivity detail = openEvent("Campus Career Fest", 0);
        // Before the user has registered, Attend and Book Slots give the same toast, and neither
        // starts an activity.
        rows(detail, R.id.rvSeminar, 1).getChildAt(0).findViewById(R.id.tvAttend).performClick();
        assertEquals("Please register for the event first.", ShadowToast.getTextOfLatestToast());
        rows(detail, R.id.rvHigherEducation, 1).getChildAt(0).findViewById(R.id.tvBookSlot).performClick();
        assertEquals("Please register for the event first.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);

        // Sets max_registrations to 0 on the second element of the events array, which the next
        // line opens as Startup Pitch Day, so that event is full. The index is a position in the
        // array, not an event id.
        Backend.edit(doc -> doc.getAsJsonArray("events").get(1).getAsJsonObject().addProperty("max_registrations", 0));
        // openEvent builds a new list, so it reads the changed store.
        EventDetailActivity full = openEvent("Startup Pitch Day", 0);
        full.findViewById(R.id.tvRegister).performClick();
        assertEquals("Registrations for this event are full.", ShadowToast.getTextOfLatestToast());

        // R.id.tvCompleted switches to the completed tab, which is where this event is listed.
        EventDetailActivity over = openEvent("Alumni Tech Talk", R.id.tvCompleted);
        over.findViewById(R.id.tvRegister).performClick();
        // An event that has ended gives its toast, and nothing is started.
        assertEquals("This event is over.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(over).getNextStartedActivity() == null);
    }
}
