/*
 * Checks the reading statistics screen, MyProfileFragment, and the profile menu, ProfileFragment,
 * each placed straight into the main frame with commitNow. answered() adds a read row and a
 * matching result row for UID 101 before the fragment loads. The chart's data is read by
 * reflection and its bar values compared one by one.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

@RunWith(RobolectricTestRunner.class)
public class BriefStatsTest {

    /**
     * Each call adds one read and one result, ids 700 plus each table's size; right is percentage
     * / 50 out of 2, so 50 gives 1 and 100 gives 2, and other values truncate, for example 75
     * gives 1.
     */
    private static void answered(String briefCode, int percentage) {
        Backend.edit(doc -> {
            JsonObject read = new JsonObject();
            read.addProperty("id", 700 + doc.getAsJsonArray("brief_reads").size());
            read.addProperty("UID", "101");
            read.addProperty("brief_code", briefCode);
            doc.getAsJsonArray("brief_reads").add(read);
            JsonObject result = new JsonObject();
            result.addProperty("id", 700 + doc.getAsJsonArray("brief_results").size());
            result.addProperty("UID", "101");
            result.addProperty("brief_code", briefCode);
            result.addProperty("right", percentage / 50);
            result.addProperty("total", 2);
            result.addProperty("percentage", percentage);
            result.add("briefReturn", new JsonArray());
            doc.getAsJsonArray("brief_results").add(result);
        });
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myReadingStatsShowTheCountsTheAverageAndTheBestScores() throws Exception {
        MainActivity main = BriefScreens.home();
        answered("COMM01-B1", 50);
        answered("COMM01-B3", 100);
        // The session needs UID 101 and a profile image URL before the fragment reads them.
        new Session(main).saveUid("101", "https://www.learnportal.example/images/users/asha.png");
        MyProfileFragment stats = new MyProfileFragment();
        // commitNow creates the fragment's view at once, so getView is not null on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framcontent, stats).commitNow();
        View view = stats.getView();
        // A filled total count marks the stats as loaded.
        Screen.await(() -> text(view, R.id.totalcount).length() > 0);
        assertEquals("Asha", text(view, R.id.username));
        assertEquals("2", text(view, R.id.read));
        assertEquals("5", text(view, R.id.unread));
        // Two read plus five unread gives a total of seven.
        assertEquals("7", text(view, R.id.totalcount));
        // The average of 50 and 100 is 75.0.
        assertEquals("75.0", text(view, R.id.average));
        // 3.75 equals 75 / 100 × 5.
        assertEquals(3.75f, ((RatingBar) view.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        // The chart's data field is read by reflection so the bar values can be compared.
        Field field = BarChart.class.getDeclaredField("data");
        field.setAccessible(true);
        BarData data = (BarData) field.get(view.findViewById(R.id.barchart));
        assertEquals("Handle tough questions", data.getDataSet().getLabel());
        // The bars hold 100, 50 and 0 in this order.
        assertEquals(100f, data.getDataSet().getYVals().get(0).getVal(), 0f);
        assertEquals(50f, data.getDataSet().getYVals().get(1).getVal(), 0f);
        assertEquals(0f, data.getDataSet().getYVals().get(2).getVal(), 0f);
    }

    @Test
    public void theProfileMenuGreetsTheUserAndGoesHome() {
        MainActivity main = BriefScreens.home();
        ProfileFragment profile = new ProfileFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framcontent, profile).commitNow();
        assertEquals("Welcome Asha !", text(profile.getView(), R.id.profilefname));
        ListView menu = profile.getView().findViewById(R.id.list_profile);
        // Passed as raw ints, these measure specs have mode UNSPECIFIED, since the top two bits
        // are zero.
        menu.measure(1080, 1920);
        menu.layout(0, 0, 1080, 1920);
        assertEquals("[Home, Logout]", Screen.texts(menu).toString());
        // Clicking the first item, Home, starts MainActivity.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
