/*
 * Covers the study-abroad screens against a local backend. It opens the destination list from the
 * home tile, taps destination tiles, reads briefs, follows banners and registers interest. All
 * helpers work on one MainActivity. tap() clicks a frame inside a laid-out RecyclerView row and
 * waits for the pager fragment. briefs() searches the activity's fragments for the brief parent
 * and waits until its loading spinner is gone. A brief counts as read when the store's brief_reads
 * array has a row for it with user 101. The banner and register-interest tests build the activity
 * from the started Intent and check the URL its WebView loaded.
 */
package mobi.alsanex.sul.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.BannerWebActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.carouselview.DynamicSlidingImage_Adapter;
import mobi.alsanex.sul.fragment.StudyAbroadFragment;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.studyAbroad.StudyAbroadBriefRegisterInterestWeb;
import mobi.alsanex.sul.studyAbroad.StudyAbroadChildFragment;
import mobi.alsanex.sul.studyAbroad.StudyAbroadViewPager_Fragment;
import mobi.alsanex.sul.studyAbroad.StudyAbroadViewParentFragment;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;
import mobi.alsanex.sul.url.Url;

/** Study abroad: the destination tiles and banner of StudyAbroadFragment, a destination's briefs, registering interest. */
@RunWith(RobolectricTestRunner.class)
public class BusinessStudyAbroadTest {
    /**
     * Tile codes as the backend's seed data holds them; each tap's tile_code argument is compared
     * with these.
     */
    static final String AUSTRALIA = "BRCT190821183429NKTQCTYC", CANADA = "BRCT190821183501EW4EVV03",
            DUBAI = "BRCT1908211835307VQBHPQN", FRANCE = "BRCT1908211835583LWTB6AZ", IRELAND = "BRCT190821185931JPHRU0PG";

    MainActivity main;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        SignedIn.as("asha.rao@mail.example");
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Screen.await(() -> true);
    }

    /** Home's study-abroad tile, until the destinations are listed. */
    private StudyAbroadFragment openStudyAbroad() {
        main.findViewById(R.id.flStudyAbroad).performClick();
        // Waits for laid-out rows, not just adapter items, because tap() reaches tiles through
        // getChildAt.
        Screen.await(() -> current() instanceof StudyAbroadFragment && tiles(current()).getChildCount() > 0);
        return (StudyAbroadFragment) current();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
    }

    private static RecyclerView tiles(Fragment f) {
        return f.getView().findViewById(R.id.recycleView);
    }

    /** Taps a frame of a row of the destination list and returns the arguments of the page it opened. */
    private Fragment tap(int row, int frame) {
        // Row 1 holds two tiles, reached through careerFrame and careerFrame1; every other row
        // uses careerFrame only.
        Fragment list = current();
        tiles(list).getChildAt(row).findViewById(frame).performClick();
        // Waits only for the fragment type. Briefs load later and are awaited separately by
        // briefs().
        Screen.await(() -> current() instanceof StudyAbroadViewPager_Fragment);
        return current();
    }

    private <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Looks only at fragments that belong directly to this manager. Nested cards need the
        // parent's child manager passed in.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The brief pager of an opened destination, once its list has arrived. */
    private StudyAbroadViewParentFragment briefs() {
        Screen.await(() -> {
            StudyAbroadViewParentFragment p = find(main.getSupportFragmentManager(), StudyAbroadViewParentFragment.class);
            // A GONE spinner counts as the brief list having arrived, whether it came back filled
            // or empty.
            return p != null && p.getView() != null && p.getView().findViewById(R.id.spin_kit).getVisibility() == View.GONE;
        });
        // Looked up again because the fragment found inside the lambda cannot be returned from it.
        return find(main.getSupportFragmentManager(), StudyAbroadViewParentFragment.class);
    }

    private static boolean read(String briefCode) {
        for (JsonElement e : Backend.store().getAsJsonArray("brief_reads")) {
            JsonObject r = e.getAsJsonObject();
            // Both fields are compared as strings, so the user id must match "101" exactly.
            if (r.get("brief_code").getAsString().equals(briefCode) && r.get("UID").getAsString().equals("101")) return true;
        }
        return false;
    }

    @Test
    public void aDestinationOpensItsBriefsAndTheShownBriefIsMarkedRead() {
        openStudyAbroad();
        Fragment pager = tap(1, R.id.careerFrame); // Canada, the first tile of the pair row
        assertEquals(CANADA, pager.getArguments().getString("tile_code"));
        // Category ids run 86 to 90 in tile order.
        assertEquals("87", pager.getArguments().getString("id_brief_category_tile"));

        StudyAbroadViewParentFragment parent = briefs();
        ViewPager cards = parent.getView().findViewById(R.id.customviewpager1);
        // Canada has two briefs in this data.
        assertEquals(2, cards.getAdapter().getCount());
        StudyAbroadChildFragment card = find(parent.getChildFragmentManager(), StudyAbroadChildFragment.class);
        assertTrue(Screen.texts(card.getView()).contains("Studying in Canada"));
        // The first shown brief is marked read in the background, so the store is polled.
        Screen.await(() -> read("SA-CAN-B1"));
        cards.setCurrentItem(1);
        // Moving to the last page produces this toast.
        assertEquals("Great! You've read all briefs.\n Please swipe right for more Briefs.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTileOfTheRowsOpensItsOwnDestination() {
        openStudyAbroad();
        RecyclerView list = tiles(current());
        // Four rows hold five destinations because row 1 pairs two of them.
        assertEquals(4, list.getAdapter().getItemCount()); // Australia | Canada+Dubai | France | Ireland
        // Each entry of taps pairs with the same index of opened; row 1 is tapped twice, once for
        // each frame.
        int[][] taps = {{0, R.id.careerFrame}, {1, R.id.careerFrame}, {1, R.id.careerFrame1}, {2, R.id.careerFrame}, {3, R.id.careerFrame}};
        String[][] opened = {{AUSTRALIA, "86"}, {CANADA, "87"}, {DUBAI, "88"}, {FRANCE, "89"}, {IRELAND, "90"}};
        for (int i = 0; i < taps.length; i++) {
            Fragment pager = tap(taps[i][0], taps[i][1]);
            // Compared as joined strings, so a failure shows the code and the id together.
            assertEquals(Arrays.toString(opened[i]), Arrays.toString(new String[]{
                    pager.getArguments().getString("tile_code"), pager.getArguments().getString("id_brief_category_tile")}));
            main.getSupportFragmentManager().popBackStackImmediate();
            // Waits until all four rows are laid out again, so the next tap can find its row.
            Screen.await(() -> current() instanceof StudyAbroadFragment && tiles(current()).getChildCount() == 4);
        }
    }

    @Test
    public void aListThatFailsAfterTheUserHasLeftIsDropped() {
        openStudyAbroad();
        // The stand-in knows no user 999.
        new Session(main).saveUid("999", "");
        AtomicInteger answered = Screen.answered(main, Url.getStudyAbroadBriefListwithAcademy);
        StudyAbroadViewParentFragment briefs = StudyAbroadViewParentFragment.newInstance(AUSTRALIA, "86", null);
        // The fragment is added and removed at once, so its request is answered only after the
        // fragment has left. The test passes when that single answer arrives and dropping it
        // throws nothing.
        main.getSupportFragmentManager().beginTransaction().add(R.id.framcontent, briefs).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(briefs).commitNow();
        Screen.await(() -> answered.get() == 1);
    }

    @Test
    public void aDestinationWithoutBriefsShowsTheEmptyPage() {
        openStudyAbroad();
        // Row 2 holds France.
        tap(2, R.id.careerFrame); // France
        View page = briefs().getView();
        assertEquals(View.GONE, page.findViewById(R.id.customviewpager1).getVisibility());
        // An empty list hides the pager and shows the empty image instead.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ohhhimage).getVisibility());
    }

    @Test
    public void aBannerOpensItsPageWithTheUsersId() {
        StudyAbroadFragment list = openStudyAbroad();
        ViewPager banners = list.getView().findViewById(R.id.bannerPager);
        // Three banner pages must be attached before children can be clicked by index.
        Screen.await(() -> list.getView().findViewById(R.id.bannerLayout).getVisibility() == View.VISIBLE && banners.getChildCount() == 3);
        assertEquals(3, banners.getAdapter().getCount());

        // the pages are added at index 0, so the first slide is the last child
        banners.getChildAt(2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The URL is kept in the static DynamicSlidingImage_Adapter.URL, not only in the Intent,
        // which is why the next assertion reads it there.
        assertEquals(BannerWebActivity.class.getName(), started.getComponent().getClassName());
        String url = "https://www.learnportal.example/SULJobConsoleproduction/employee/study_abroad_single_page?UID=101";
        assertEquals(url, DynamicSlidingImage_Adapter.URL);
        // Builds the activity from the Intent that was started, so its WebView setup runs as it
        // would on a real device.
        BannerWebActivity page = Robolectric.buildActivity(BannerWebActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.jobactivitypage);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Links on the portal stay in the page; another site opens outside the app.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false keeps the link in the WebView; true means the client handled it by starting an
        // activity, whose data is the link.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.learnportal.example/study/uk"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://visas.example/apply"));
        assertEquals("https://visas.example/apply", shadowOf(page).getNextStartedActivity().getDataString());

        // a slide without a body id is only a picture
        banners.getChildAt(0).performClick();
        // Null means the tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        list.getView().findViewById(R.id.closeBtn).performClick();
        // isShown is false once the close button has hidden the layout.
        assertFalse(list.getView().findViewById(R.id.bannerLayout).isShown());
    }

    @Test
    public void aDisabledBannerIsNotShown() {
        // Disables the first banner; the finally block restores it, because the store is shared by
        // the rest of the run.
        Backend.edit(doc -> doc.getAsJsonArray("content_banners").get(0).getAsJsonObject().addProperty("status", "D"));
        try {
            StudyAbroadFragment list = openStudyAbroad();
            // With no banner to show, the layout turns INVISIBLE rather than GONE, and its close
            // button is hidden with it.
            Screen.await(() -> list.getView().findViewById(R.id.bannerLayout).getVisibility() == View.INVISIBLE);
            assertFalse(list.getView().findViewById(R.id.closeBtn).isShown());
        } finally {
            Backend.edit(doc -> doc.getAsJsonArray("content_banners").get(0).getAsJsonObject().addProperty("status", "A"));
        }
    }

    @Test
    public void aBriefWithAnAttachmentRegistersInterestOnItsPage() {
        openStudyAbroad();
        tap(0, R.id.careerFrame); // Australia
        StudyAbroadViewParentFragment parent = briefs();
        ChildFragment card = find(parent.getChildFragmentManager(), StudyAbroadChildFragment.class);
        // ChildFragment.model is static and holds the brief being shown; Australia's first brief
        // is the one that has an attachment.
        Screen.await(() -> ChildFragment.model != null && "SA-AUS-B1".equals(ChildFragment.model.getBrief_code()));
        View register = card.getView().findViewById(R.id.registerInterestBtn);
        assertTrue(register.isShown());
        // a finger's tap where the button shows reaches the button, not the bottom bar
        int[] at = new int[2];
        // Window coordinates of the button's centre. DOWN and UP are sent through the decor view
        // so that normal hit-testing picks the target, which performClick would bypass.
        register.getLocationInWindow(at);
        float x = at[0] + register.getWidth() / 2f, y = at[1] + register.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Screen.await(() -> true);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StudyAbroadBriefRegisterInterestWeb.class.getName(), started.getComponent().getClassName());

        StudyAbroadBriefRegisterInterestWeb web = Robolectric.buildActivity(StudyAbroadBriefRegisterInterestWeb.class, started).setup().get();
        WebView view = web.findViewById(R.id.jobactivitypage);
        // The page loads after setup, so the test waits for a URL to be recorded.
        Screen.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        // The register-interest page loads the brief's attachment page.
        assertEquals("https://www.studyportal.example/repository/australia_register_interest.html", shadowOf(view).getLastLoadedUrl());
    }
}
