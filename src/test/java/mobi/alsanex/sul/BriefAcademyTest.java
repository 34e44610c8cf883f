/*
 * Robolectric tests of the skills academy screens, run against the backend's test data. They cover
 * the Improve Skills grid with a tile's scores, a theme tile, a web tile, Tile_Activity opened
 * from saved session values, and an academy with no category tiles. Each test starts from
 * BriefScreens.home(), moves through the screens with the BriefScreens helpers, and uses
 * Screen.await to wait until asynchronously loaded text or list sizes appear. Data changes go
 * through Backend.edit, and the empty-academy test removes the tile it added at the end.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.fragment.Base_Fragment;
import mobi.alsanex.sul.fragment.ThemeTileFragment;
import mobi.alsanex.sul.fragment.Tile_Fragment;
import mobi.alsanex.sul.fragment.webFragment;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

@RunWith(RobolectricTestRunner.class)
public class BriefAcademyTest {

    /** One brief of the Communication tile read, and a quiz of it answered with 2 of 2 right. */
    private static void readAndAnswered() {
        // Both rows share id 900, user "101" and brief code COMM01-B3, so the screens find one
        // read and one matching result.
        Backend.edit(doc -> {
            // only these: other tests of the run read briefs too
            doc.add("brief_reads", new JsonArray());
            doc.add("brief_results", new JsonArray());
            JsonObject read = new JsonObject();
            read.addProperty("id", 900);
            read.addProperty("UID", "101");
            read.addProperty("brief_code", "COMM01-B3");
            doc.getAsJsonArray("brief_reads").add(read);
            JsonObject result = new JsonObject();
            result.addProperty("id", 900);
            result.addProperty("UID", "101");
            result.addProperty("brief_code", "COMM01-B3");
            // 2 right out of 2 matches the percentage of 100 stored with it.
            result.addProperty("right", 2);
            result.addProperty("total", 2);
            result.addProperty("percentage", 100);
            result.add("briefReturn", new JsonArray());
            doc.getAsJsonArray("brief_results").add(result);
        });
    }

    /**
     * Returns the text currently shown by the TextView with this id in the activity.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void improveSkillsListsTheAcademyAndATileShowsItsCountsAndScores() {
        MainActivity main = BriefScreens.home();
        readAndAnswered();
        main.findViewById(R.id.flImproveSkill).performClick();
        // The academy screen loads its data asynchronously, so the test waits for both the
        // fragment switch and the "20" currency figure.
        Screen.await(() -> BriefScreens.current(main) instanceof Base_Fragment && text(main, R.id.currency_value).equals("20"));
        assertEquals("Coins", text(main, R.id.specialmetricscore));
        RecyclerView grid = main.findViewById(R.id.baseverticalview);
        // The test data holds three academy tiles.
        Screen.await(() -> grid.getAdapter().getItemCount() == 3);

        // Tapping the first tile's image opens that tile's screen.
        BriefScreens.tap(main, R.id.baseverticalview, 0, R.id.imageview1);
        assertTrue(BriefScreens.current(main) instanceof Tile_Fragment);
        // These figures depend on the single read and the 2-of-2 result seeded by readAndAnswered.
        Screen.await(() -> text(main, R.id.maintitle1).equals("1") && text(main, R.id.maintitle4).equals("20"));
        assertEquals("Communication Skills", text(main, R.id.tiles));
        assertEquals("4", text(main, R.id.maintitle2));
        assertEquals("1/5", text(main, R.id.maintitle31));
        // Opening a tile saves its id in the session; the first tile's id is "1".
        assertEquals("1", new Session(main).getId_Academic_Tile());
        RecyclerView categories = main.findViewById(R.id.verticalview);
        Screen.await(() -> categories.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aThemeTileListsItsCategoriesAndAWebTileOpensItsPage() {
        MainActivity main = BriefScreens.home();
        // Position 1 is a theme tile, so a ThemeTileFragment opens instead of Tile_Fragment.
        BriefScreens.openAcademy(main, 1);
        assertTrue(BriefScreens.current(main) instanceof ThemeTileFragment);
        assertEquals("Career Themes", text(main, R.id.tiles));
        RecyclerView themes = main.findViewById(R.id.recycler_view);
        Screen.await(() -> themes.getAdapter().getItemCount() == 3);
        // The third theme has no briefs yet.
        BriefScreens.tap(main, R.id.recycler_view, 2, R.id.twoimage);
        // Tapping a theme saves its category id in the session before its briefs load.
        assertEquals("283", new Session(main).getId_BriefCategoryTile());
        // The pager's text view exists only once the briefs screen is built, so it is checked for
        // null before its text is read.
        Screen.await(() -> main.findViewById(R.id.viewpager_text) != null && text(main, R.id.viewpager_text).equals("No Briefs here"));

        // A new MainActivity starts the second check from the home screen.
        MainActivity again = BriefScreens.home();
        BriefScreens.openAcademy(again, 2);
        assertTrue(BriefScreens.current(again) instanceof webFragment);
        // Position 2 is a web tile, and its page is the URL the WebView loaded last.
        assertEquals("https://www.learnportal.example/academy/aptitude-lab", shadowOf((WebView) again.findViewById(R.id.web_web_demo)).getLastLoadedUrl());
    }

    @Test
    public void tileActivityShowsTheSavedTilesCountsAndOpensACategory() {
        MainActivity main = BriefScreens.home();
        readAndAnswered();
        // Tile_Activity gets no extras here; it reads the tile id and name from the session values
        // saved just before.
        new Session(main).saveId_Academic_Tile("1");
        new Session(main).saveTile("Communication Skills");
        Tile_Activity tile = Robolectric.buildActivity(Tile_Activity.class, new Intent(main, Tile_Activity.class)).setup().get();
        Screen.await(() -> ((TextView) tile.findViewById(R.id.maintitle31)).getText().toString().equals("1/5")
                && ((TextView) tile.findViewById(R.id.maintitle4)).getText().toString().equals("20")
                && ((TextView) tile.findViewById(R.id.currency_value)).getText().toString().equals("20"));
        assertEquals("Communication Skills", ((TextView) tile.findViewById(R.id.tiles)).getText().toString());
        RecyclerView categories = tile.findViewById(R.id.verticalview);
        Screen.await(() -> categories.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list by hand makes it bind view holders, which
        // findViewHolderForAdapterPosition needs.
        categories.measure(1080, 1920);
        categories.layout(0, 0, 1080, 1920);
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageviews).performClick();
        // The second category opens the briefs pager inside framcontent11.
        Screen.await(() -> tile.getSupportFragmentManager().findFragmentById(R.id.framcontent11) instanceof ViewPager_Fragment);
    }

    @Test
    public void anAcademyWithoutCategoryTilesSaysSo() {
        MainActivity main = BriefScreens.home();
        // Appends a fourth academy tile with id_academic_tile 77; the toast below confirms it has
        // no category tiles.
        Backend.edit(doc -> {
            JsonObject empty = new JsonObject();
            empty.addProperty("id", 99);
            empty.addProperty("id_academic_tile", "77");
            empty.addProperty("id_organization", "130");
            empty.addProperty("tile_name", "Coming up");
            empty.addProperty("tile_image", "https://www.learnportal.example/images/academy/soon.png");
            empty.addProperty("tile_position", "4");
            doc.getAsJsonArray("academic_tiles").add(empty);
        });
        // Position 3 is the appended tile.
        BriefScreens.openAcademy(main, 3);
        Screen.await(() -> "No Brief Tile Attached".equals(ShadowToast.getTextOfLatestToast()));
        // Removes the appended tile, which is the last element, so later tests see the original
        // list.
        Backend.edit(doc -> doc.getAsJsonArray("academic_tiles").remove(doc.getAsJsonArray("academic_tiles").size() - 1));
    }
}
