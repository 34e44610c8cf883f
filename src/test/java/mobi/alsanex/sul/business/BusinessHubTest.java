/*
 * Robolectric tests of the start-a-business hub inside MainActivity. They cover opening it from
 * home's tile, its two banners and the interest form they start, the fintech, social and
 * gamification sections' brief pagers, and the own-business tiles. The backend starts once for the
 * class, and each test signs in and builds a new visible MainActivity. The helpers poll with
 * Screen.await until lists, adapters or fragment views exist, instead of assuming a click has
 * already loaded them. read and enquiries look into the backend store to confirm what the screens
 * sent.
 */
package mobi.alsanex.sul.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.BannerRegisterInterestActivity;
import mobi.alsanex.sul.activity.ComingSoonActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.Own_Business_Fragment;
import mobi.alsanex.sul.fintech.FintechViewPager_Fragment;
import mobi.alsanex.sul.fintech.FintechViewParentFragment;
import mobi.alsanex.sul.gamification.gamifyViewPager_Fragment;
import mobi.alsanex.sul.gamification.gamifyViewParentFragment;
import mobi.alsanex.sul.own_business.OwnBusinessViewPager_Fragment;
import mobi.alsanex.sul.own_business.OwnBusinessViewParentFragment;
import mobi.alsanex.sul.social.SocialViewPager_Fragment;
import mobi.alsanex.sul.social.SocialViewParentFragment;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/** The start-a-business hub: its banners and their interest form, its sections' briefs and its own-business tiles. */
@RunWith(RobolectricTestRunner.class)
public class BusinessHubTest {
    /**
     * Rebuilt for each test in signIn; every fragment lookup goes through its support fragment
     * manager.
     */
    MainActivity main;

    @BeforeClass
    public static void startBackend() {
        // Started once for all tests; each test only signs in again and builds a new MainActivity.
        Backend.start();
    }

    @Before
    public void signIn() {
        // Signs in before the activity is built, so home opens as that user.
        SignedIn.as("asha.rao@mail.example");
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Screen.await(() -> true);
    }

    /** Home's start-a-business tile, until the hub's banners and tiles are shown. */
    private Own_Business_Fragment openHub() {
        main.findViewById(R.id.flStartBusiness).performClick();
        // Three things must hold before returning: the hub fills framcontent, its tile list has
        // rows, and its banner pager has an adapter. openBannerForm and the tile tests rely on all
        // three.
        Screen.await(() -> current() instanceof Own_Business_Fragment
                && ((RecyclerView) current().getView().findViewById(R.id.recycleView)).getChildCount() > 0
                && ((ViewPager) current().getView().findViewById(R.id.bannerPager)).getAdapter() != null);
        return (Own_Business_Fragment) current();
    }

    private Fragment current() {
        // The fragment shown in the framcontent container; it changes each time a section replaces
        // the hub or the back stack is popped.
        return main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
    }

    private <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Returns the first fragment of the type, or null, which briefs treats as not ready yet.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The section's brief pager once its list has arrived, and the titles of its brief cards. */
    private <T extends Fragment> T briefs(Class<T> parentType) {
        Screen.await(() -> {
            T p = find(main.getSupportFragmentManager(), parentType);
            // A section is ready when its spinner is GONE and its brief pager has an adapter,
            // meaning the list of briefs has arrived.
            return p != null && p.getView() != null && p.getView().findViewById(R.id.spin_kit).getVisibility() == View.GONE
                    && ((ViewPager) p.getView().findViewById(R.id.customviewpager1)).getAdapter() != null;
        });
        return find(main.getSupportFragmentManager(), parentType);
    }

    private static int cards(Fragment parent) {
        // Counts pages from the adapter rather than the pager's children, so pages not yet laid
        // out are counted too.
        return ((ViewPager) parent.getView().findViewById(R.id.customviewpager1)).getAdapter().getCount();
    }

    /** Swipes the section to its last brief: the toast then says all are read. */
    private static void swipeToLast(Fragment parent) {
        ViewPager pager = parent.getView().findViewById(R.id.customviewpager1);
        // Jumps to the last index; with 2 cards that is index 1. The toast is checked straight
        // after the jump, with no wait.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals("Great! You've read all briefs.\n Please swipe right for more Briefs.", ShadowToast.getTextOfLatestToast());
    }

    private static ChildFragment shownCard(Fragment parent) {
        Screen.await(() -> {
            // Takes the first child fragment, the card for the opening brief, and waits until its
            // view is created before reading its texts.
            ChildFragment c = (ChildFragment) parent.getChildFragmentManager().getFragments().get(0);
            return c.getView() != null;
        });
        return (ChildFragment) parent.getChildFragmentManager().getFragments().get(0);
    }

    private static boolean read(String briefCode) {
        for (JsonElement e : Backend.store().getAsJsonArray("brief_reads")) {
            JsonObject r = e.getAsJsonObject();
            // A brief counts as read for user 101 only when a brief_reads row has both that code
            // and UID "101", compared as strings.
            if (r.get("brief_code").getAsString().equals(briefCode) && r.get("UID").getAsString().equals("101")) return true;
        }
        return false;
    }

    /** The hub's banner page that a tap starts, with its products loaded. */
    private BannerRegisterInterestActivity openBannerForm(Own_Business_Fragment hub, int page) {
        ViewPager banners = hub.getView().findViewById(R.id.bannerPager);
        Screen.await(() -> banners.getChildCount() == 2);
        banners.getChildAt(1 - page).performClick(); // pages are added at index 0
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerRegisterInterestActivity.class.getName(), started.getComponent().getClassName());
        BannerRegisterInterestActivity form = Robolectric.buildActivity(BannerRegisterInterestActivity.class, started).setup().visible().get();
        // A non-empty selection array is taken as the spinner's products having loaded; nothing is
        // ticked until pick runs.
        Screen.await(() -> ((io.apptik.widget.multiselectspinner.MultiSelectSpinner) form.findViewById(R.id.product_multiselectSpinner)).getSelected().length > 0);
        return form;
    }

    private static void fill(BannerRegisterInterestActivity form, String name, String email, String phone, String message) {
        ((EditText) form.findViewById(R.id.fNameEdt)).setText(name);
        ((EditText) form.findViewById(R.id.emailEdt)).setText(email);
        ((EditText) form.findViewById(R.id.mobEdt)).setText(phone);
        ((EditText) form.findViewById(R.id.msgEdt)).setText(message);
    }

    /** Ticks the products at these positions in the spinner's dialog and closes it. */
    private static void pick(View spinner, int... positions) {
        spinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the items by position in the latest dialog; the form sends product ids, not
        // positions, so positions 0 and 2 are stored as "5" and "7".
        for (int p : positions) shadowOf(dialog).clickOnItem(p);
        dialog.dismiss();
        Screen.await(() -> true);
    }

    private static JsonArray enquiries() {
        JsonArray rows = Backend.store().getAsJsonArray("product_enquiries");
        // Returns an empty array while the table does not exist yet, so size checks work before
        // any enquiry is stored.
        return rows == null ? new JsonArray() : rows;
    }

    @Test
    public void theHubShowsTheOrganisationsBannersAndTheOwnBusinessTiles() {
        Own_Business_Fragment hub = openHub();
        assertEquals(2, ((ViewPager) hub.getView().findViewById(R.id.bannerPager)).getAdapter().getCount());
        RecyclerView tiles = hub.getView().findViewById(R.id.recycleView);
        assertEquals(2, tiles.getAdapter().getItemCount()); // Food Business | Online Store + Freelancing
        // The texts run row by row, each tile giving its label and then its button, so the two
        // rows yield three tiles.
        assertEquals("[Start a food business, Explore, Sell online, Explore, Work for yourself, Start]", Screen.texts(tiles).toString());
    }

    @Test
    public void aBannerRegistersTheUsersInterestInItsProducts() {
        // Page 1 is the second banner; clicking it gives the form titled with that banner's name,
        // which is checked below.
        BannerRegisterInterestActivity form = openBannerForm(openHub(), 1);
        assertEquals("Fintech Mentoring", form.getTitle().toString());
        fill(form, "Asha Rao", "asha.rao@mail.example", "9876543210", "Evenings suit me");
        pick(form.findViewById(R.id.product_multiselectSpinner), 0, 2);
        form.findViewById(R.id.registerBtn).performClick();
        Screen.await(form::isFinishing);

        JsonObject row = enquiries().get(0).getAsJsonObject();
        assertEquals("101", row.get("UID").getAsString());
        assertEquals("Fintech Mentoring", row.get("banner_name").getAsString());
        assertEquals("9876543210", row.get("phone").getAsString());
        assertEquals("[\"5\",\"7\"]", row.get("products").toString());
        assertEquals("Thank you! We will get in touch with you soon.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInterestFormChecksItsFieldsBeforeSending() {
        BannerRegisterInterestActivity form = openBannerForm(openHub(), 0);
        // Baseline count, so the final check shows that none of the failed submits stored an
        // enquiry.
        int stored = enquiries().size();
        View register = form.findViewById(R.id.registerBtn);
        EditText name = form.findViewById(R.id.fNameEdt), email = form.findViewById(R.id.emailEdt), phone = form.findViewById(R.id.mobEdt);

        // Each fill corrects the previous error and keeps the rest valid, so each click fails one
        // check, in this order: name, email, 10-digit phone, and then products, since none were
        // picked.
        fill(form, "", "asha.rao@mail.example", "9876543210", "");
        register.performClick();
        assertEquals("Please enter valid name", String.valueOf(name.getError()));
        fill(form, "Asha Rao", "asha.rao@mail", "9876543210", "");
        register.performClick();
        assertEquals("Invalid email,Please enter valid Email", String.valueOf(email.getError()));
        fill(form, "Asha Rao", "asha.rao@mail.example", "987654321", "");
        register.performClick();
        assertEquals("Please enter a 10 digit valid phone number", String.valueOf(phone.getError()));
        fill(form, "Asha Rao", "asha.rao@mail.example", "9876543210", "");
        register.performClick();
        assertEquals("Please select product", ShadowToast.getTextOfLatestToast());

        Screen.await(() -> true);
        assertEquals(stored, enquiries().size());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void theSectionsShowTheirBriefsAndMarkTheShownOneRead() {
        openHub();
        current().getView().findViewById(R.id.flFintech).performClick();
        Screen.await(() -> current() instanceof FintechViewPager_Fragment);
        FintechViewParentFragment fintech = briefs(FintechViewParentFragment.class);
        assertEquals(2, cards(fintech));
        assertTrue(Screen.texts(shownCard(fintech).getView()).contains("How digital payments work"));
        // Showing the first card records its read for user 101; the wait covers the time until the
        // backend has the row.
        Screen.await(() -> read("FIN-B1"));
        swipeToLast(fintech);

        // Pops back to the hub and waits for its view before tapping the next section's button.
        main.getSupportFragmentManager().popBackStackImmediate();
        Screen.await(() -> current() instanceof Own_Business_Fragment && current().getView() != null);
        current().getView().findViewById(R.id.flSocialEnterpreneur).performClick();
        Screen.await(() -> current() instanceof SocialViewPager_Fragment);
        SocialViewParentFragment social = briefs(SocialViewParentFragment.class);
        assertEquals(2, cards(social));
        ChildFragment socialCard = shownCard(social);
        assertTrue(Screen.texts(socialCard.getView()).contains("Measuring impact"));
        // the brief's mapped content is offered
        assertEquals(View.VISIBLE, socialCard.getView().findViewById(R.id.readmoreTxt).getVisibility());
        swipeToLast(social);

        main.getSupportFragmentManager().popBackStackImmediate();
        Screen.await(() -> current() instanceof Own_Business_Fragment && current().getView() != null);
        current().getView().findViewById(R.id.btnCorporateGamefication).performClick();
        Screen.await(() -> current() instanceof gamifyViewPager_Fragment);
        gamifyViewParentFragment gamify = briefs(gamifyViewParentFragment.class);
        assertEquals(2, cards(gamify));
        assertTrue(Screen.texts(shownCard(gamify).getView()).contains("Points, badges and levels"));
        Screen.await(() -> read("GAM-B1"));
        swipeToLast(gamify);
    }

    @Test
    public void theAssessmentButtonOpensComingSoon() {
        openHub().getView().findViewById(R.id.btnAssessment).performClick();
        assertEquals(ComingSoonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOwnBusinessTileOpensItsBriefs() {
        Own_Business_Fragment hub = openHub();
        RecyclerView tiles = hub.getView().findViewById(R.id.recycleView);
        // Row 1 holds the pair of tiles; careerFrame is the first of the two, and the fragment
        // opened carries that tile's code in its arguments.
        tiles.getChildAt(1).findViewById(R.id.careerFrame).performClick(); // Online Store, first of the pair
        Screen.await(() -> current() instanceof OwnBusinessViewPager_Fragment);
        assertEquals("BRCT200110101020OWNBIZ02", current().getArguments().getString("tile_code"));
        OwnBusinessViewParentFragment parent = briefs(OwnBusinessViewParentFragment.class);
        assertEquals(2, cards(parent));
        assertTrue(Screen.texts(shownCard(parent).getView()).contains("Opening an online store"));
        Screen.await(() -> read("OB-SHOP-B1"));
        swipeToLast(parent);
    }

    @Test
    public void anOwnBusinessTileWithoutBriefsShowsTheEmptyPage() {
        Own_Business_Fragment hub = openHub();
        RecyclerView tiles = hub.getView().findViewById(R.id.recycleView);
        tiles.getChildAt(1).findViewById(R.id.careerFrame1).performClick(); // Freelancing
        Screen.await(() -> current() instanceof OwnBusinessViewPager_Fragment);
        assertEquals("BRCT200110101030OWNBIZ03", current().getArguments().getString("tile_code"));
        View page = briefs(OwnBusinessViewParentFragment.class).getView();
        // With no briefs for this tile, the section shows its empty image and starts no activity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ohhhimage).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
