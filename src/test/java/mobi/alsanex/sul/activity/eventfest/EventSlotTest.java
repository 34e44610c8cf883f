/*
 * Robolectric tests of booking event slots. Each test opens the event detail, goes into a seminar
 * or higher-education slot screen, picks rows, submits, and then checks both the screen's result
 * code and the rows the backend stored for user 101. Every test starts from signInRegistered,
 * whose reset of the event tables means bookings from one test do not carry into the next.
 * openDate and bookedSlotIds turn list state and store rows into values that are easy to compare.
 * slots and slotScreen start SeminarHigherSlotActivity directly with a parsed slot list, the way a
 * caller would.
 */
package mobi.alsanex.sul.activity.eventfest;

import static mobi.alsanex.sul.activity.eventfest.EventDetailTest.openEvent;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.deliverResult;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.next;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.registeredFor;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.row;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.rows;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.signedInWithCollege;
import static mobi.alsanex.sul.activity.eventfest.EventTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.model.event.HigherEducationSlotModel;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class EventSlotTest {

    @Before
    public void signInRegistered() {
        // This must come first: it reloads the event tables from their seed, replacing each table
        // whole, so a registration added before it would be wiped.
        signedInWithCollege();
        // Registers user 101 for event 1, the same event_id that slotScreen sends, so the slot
        // screens treat the user as allowed to book.
        registeredFor(1);
    }

    /** Expands a date of the multi-seminar screen and returns its slot rows. */
    private static RecyclerView openDate(MultiSeminarActivity screen, int index, String date) {
        RecyclerView dates = rows(screen, R.id.rvSlot, 1);
        // Scrolls to the row before searching its text, because row() only looks through rows that
        // are laid out as children.
        dates.scrollToPosition(index);
        Screen.await(() -> Screen.texts(dates).contains(date));
        // Tapping the row's root expands the date; the nested slot list is filled only after this.
        row(dates, date).findViewById(R.id.clRoot).performClick();
        // Waits until the nested list is visible and has rows, so callers can tap a slot right
        // away.
        Screen.await(() -> {
            RecyclerView slots = row(dates, date).findViewById(R.id.rvSlotsTime);
            return slots.isShown() && slots.getChildCount() > 0;
        });
        // Looks the row up again, because the list found inside the lambda is not visible out
        // here.
        return row(dates, date).findViewById(R.id.rvSlotsTime);
    }

    private static Set<String> bookedSlotIds() {
        Set<String> ids = new HashSet<>();
        // Keys each stored booking of user 101 as slot_id, "@" and slot_date; for example slot 101
        // gives "101@" followed by its date. A set makes the check ignore storage order. The user
        // is matched as the string "101" because stored() compares getAsString values.
        for (JsonObject b : stored("seminar_bookings", "id_user", "101")) ids.add(b.get("slot_id").getAsString() + "@" + b.get("slot_date").getAsString());
        return ids;
    }

    /** Seminar slots picked across dates are booked; full and booked slots say so; a date without slots gets no row. */
    @Test
    public void bookSeminarSlotsAcrossDates() {
        EventDetailActivity detail = openEvent("Campus Career Fest", 0);
        // The first seminar row's attend button starts MultiSeminarActivity, which next() then
        // builds from the intent that was sent.
        rows(detail, R.id.rvSeminar, 1).getChildAt(0).findViewById(R.id.tvAttend).performClick();
        MultiSeminarActivity screen = next(detail, MultiSeminarActivity.class);
        RecyclerView dates = rows(screen, R.id.rvSlot, 2);
        // The seminar runs 10 to 12 March; the 11th has no slots.
        assertEquals(2, dates.getChildCount());
        assertEquals(Arrays.asList("10-03-2030", "12-03-2030"), Arrays.asList(
                ((TextView) dates.getChildAt(0).findViewById(R.id.tvSlotDate)).getText().toString(),
                ((TextView) dates.getChildAt(1).findViewById(R.id.tvSlotDate)).getText().toString()));

        RecyclerView first = openDate(screen, 0, "10-03-2030");
        // The 11:00 slot shows 0 seats, so tapping it only brings the toast; it is never selected
        // and adds no booking to the set checked below.
        assertTrue(Screen.texts(row(first, "11:00 - 12:00")).contains("0"));
        row(first, "11:00 - 12:00").performClick();
        assertEquals("No Seats available.", ShadowToast.getTextOfLatestToast());
        row(first, "10:00 - 11:00").performClick();
        // Index 1 is the second date row, because the date without slots has no row.
        RecyclerView third = openDate(screen, 1, "12-03-2030");
        row(third, "14:00 - 15:00").performClick();
        screen.findViewById(R.id.btnSubmit).performClick();

        Screen.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Exactly two bookings were stored: slot 101 on the first date and slot 103 on the last.
        // The refused full slot is absent.
        assertEquals(new HashSet<>(Arrays.asList("101@2030-03-10", "103@2030-03-12")), bookedSlotIds());

        // The event reloaded: its booked slot is marked and says so.
        EventDetailActivity reloaded = openEvent("Campus Career Fest", 0);
        rows(reloaded, R.id.rvSeminar, 1).getChildAt(0).findViewById(R.id.tvAttend).performClick();
        MultiSeminarActivity again = next(reloaded, MultiSeminarActivity.class);
        // Tapping a slot that is already booked only brings a toast; it does not select the slot.
        row(openDate(again, 0, "10-03-2030"), "10:00 - 11:00").performClick();
        assertEquals("You have already booked.", ShadowToast.getTextOfLatestToast());
    }

    /** A higher-education slot is chosen on the details' session and stored. */
    @Test
    public void bookHigherEducationSlot() {
        EventDetailActivity detail = openEvent("Campus Career Fest", 0);
        rows(detail, R.id.rvHigherEducation, 1).getChildAt(0).findViewById(R.id.tvBookSlot).performClick();
        HigherEducationSlotActivity screen = next(detail, HigherEducationSlotActivity.class);
        assertEquals("Pick a time to meet the counsellors.", ((TextView) screen.findViewById(R.id.tvSlotMsg)).getText().toString());
        RecyclerView slots = rows(screen, R.id.rvSlot, 2);
        // The row shows the time in 24-hour form with "Hr", while the store keeps 12-hour text:
        // "14:30 Hr" is saved as "02:30 PM".
        row(slots, "14:30 Hr").findViewById(R.id.view).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();

        Screen.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<JsonObject> booked = stored("higher_education_bookings", "id_user", "101");
        assertEquals(1, booked.size());
        assertEquals("02:30 PM", booked.get(0).get("slot").getAsString());

        // The detail screen gets the result only when it is handed over here; after that the book
        // button changes its text to "Registered".
        deliverResult(detail, screen);
        Screen.await(() -> "Registered".equals(((TextView) rows(detail, R.id.rvHigherEducation, 1).getChildAt(0)
                .findViewById(R.id.tvBookSlot)).getText().toString()));
    }

    private static ArrayList<HigherEducationSlotModel> slots(String json) {
        // The TypeToken keeps the element type, so Gson builds HigherEducationSlotModel objects
        // rather than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<HigherEducationSlotModel>>() { }.getType());
    }

    private static SeminarHigherSlotActivity slotScreen(String type, int id, ArrayList<HigherEducationSlotModel> slots) {
        // The page type picks education or seminar mode, obj_slots carries the parcelled slots,
        // and id is the session. A repeated id is how the later test triggers the already-booked
        // refusal.
        Intent intent = new Intent().putExtra("extra_page_type", type).putParcelableArrayListExtra("obj_slots", slots)
                .putExtra("event_id", 1).putExtra("id", id);
        // setup() runs the activity through create, start and resume, so its list is built before
        // rows() polls it.
        return Robolectric.buildActivity(SeminarHigherSlotActivity.class, intent).setup().get();
    }

    /** The other slot screen, started as a caller would: it sends the chosen slot (education) or slots (seminar). */
    @Test
    public void seminarHigherSlotScreenSendsTheChosenSlots() {
        SeminarHigherSlotActivity education = slotScreen(Constants.TYPE_EDUCATION, 21,
                slots("[{\"slot_id\":201,\"slot\":\"10:00 AM\",\"day\":2},{\"slot_id\":202,\"slot\":\"02:30 PM\",\"day\":2}]"));
        row(rows(education, R.id.rvSlot, 2), "10:00 Hr").findViewById(R.id.view).performClick();
        education.findViewById(R.id.btnSubmit).performClick();
        Screen.await(education::isFinishing);
        // The first education booking of user 101 holds the 12-hour text of the row tapped as
        // "10:00 Hr".
        assertEquals("10:00 AM", stored("higher_education_bookings", "id_user", "101").get(0).get("slot").getAsString());

        SeminarHigherSlotActivity seminar = slotScreen(Constants.TYPE_SEMINAR, 11,
                slots("[{\"slot_id\":101,\"slot\":\"10:00 AM\",\"day\":1,\"speaker_name\":\"Kavya Nair\"},"
                        + "{\"slot_id\":103,\"slot\":\"02:00 PM\",\"day\":3,\"speaker_name\":\"Arjun Das\"}]"));
        RecyclerView rows = rows(seminar, R.id.rvSlot, 2);
        row(rows, "10:00 Hr").findViewById(R.id.view).performClick();
        row(rows, "14:00 Hr").findViewById(R.id.view).performClick();
        seminar.findViewById(R.id.btnSubmit).performClick();
        Screen.await(seminar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(seminar).getResultCode());
        // Slots with day 1 and day 3 are stored under the seminar's first and third dates, which
        // gives the same set as bookSeminarSlotsAcrossDates.
        assertEquals(new HashSet<>(Arrays.asList("101@2030-03-10", "103@2030-03-12")), bookedSlotIds());
    }

    /** Booking needs a chosen slot, and the stand-in refuses a session booked already or a slot taken by others. */
    @Test
    public void slotBookingChecksAndRefusals() {
        EventDetailActivity detail = openEvent("Campus Career Fest", 0);
        rows(detail, R.id.rvSeminar, 1).getChildAt(0).findViewById(R.id.tvAttend).performClick();
        MultiSeminarActivity multi = next(detail, MultiSeminarActivity.class);
        // Waits for both date rows so that the submit below runs on a loaded screen with nothing
        // picked.
        rows(multi, R.id.rvSlot, 2);
        multi.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a slot.", ShadowToast.getTextOfLatestToast());

        // One offered slot is used by both education screens, so the second screen asks for the
        // same session and slot again.
        ArrayList<HigherEducationSlotModel> offered = slots("[{\"slot_id\":201,\"slot\":\"10:00 AM\"}]");
        SeminarHigherSlotActivity first = slotScreen(Constants.TYPE_EDUCATION, 21, offered);
        first.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a slot.", ShadowToast.getTextOfLatestToast());
        row(rows(first, R.id.rvSlot, 1), "10:00 Hr").findViewById(R.id.view).performClick();
        first.findViewById(R.id.btnSubmit).performClick();
        Screen.await(first::isFinishing);

        SeminarHigherSlotActivity second = slotScreen(Constants.TYPE_EDUCATION, 21, offered);
        row(rows(second, R.id.rvSlot, 1), "10:00 Hr").findViewById(R.id.view).performClick();
        second.findViewById(R.id.btnSubmit).performClick();
        // The refusal comes back from the backend, so the test waits for the toast instead of
        // checking it right after the click.
        Screen.await(() -> "You have already booked a slot for this session.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!second.isFinishing());

        // Seminar slot 102 is full (its one seat is taken): the stand-in refuses it and the screen stays.
        SeminarHigherSlotActivity full = slotScreen(Constants.TYPE_SEMINAR, 11, slots("[{\"slot_id\":102,\"slot\":\"11:00 AM\",\"day\":1}]"));
        row(rows(full, R.id.rvSlot, 1), "11:00 Hr").findViewById(R.id.view).performClick();
        full.findViewById(R.id.btnSubmit).performClick();
        // A hidden progress view means the request has ended; the screen must still be open
        // afterwards, and no seminar booking exists for the user.
        Screen.await(() -> !full.findViewById(R.id.skvProgress).isShown());
        assertTrue(!full.isFinishing());
        // The set being empty also shows that the multi-seminar submit with nothing picked stored
        // no booking.
        assertTrue(bookedSlotIds().isEmpty());
    }
}
