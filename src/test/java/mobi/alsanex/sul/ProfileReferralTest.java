/*
 * Tests the refer-a-friend screen, reached from the home screen through the profile editor's
 * settings tab (tab 2) and its share button. One test links a second user to the signed-in user's
 * referral code and checks the history dialog lists exactly that friend; another checks the empty
 * history. The last prepares permission and media-store output so sharing can run, then reads the
 * text of the intent it starts. All tests share one Backend store, started once per class.
 */
package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.Referral.Referral_Acivity;
import mobi.alsanex.sul.activity.HomeTilesTest;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.fragment.AppSettings_Page;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

/** Refer a friend (Referral_Acivity on ReferralBottomBar), opened from the app settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileReferralTest {
    /**
     * Runs once before any test; every test adds its own users to the shared store.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Of two other users, only one gets ref_code set to the signed-in user's referral_id, so the
     * history should hold exactly one entry.
     */
    @Test
    public void myCodeIsShownAndTheHistoryListsTheFriendsWhoJoinedWithIt() {
        JsonObject me = ProfileFixtures.signInNewUser("Usha", "Reddy");
        JsonObject friend = ProfileFixtures.newUser("Vikram", "Singh");
        ProfileFixtures.newUser("Zoya", "Ali");
        Backend.edit(doc -> {
            for (JsonElement e : doc.getAsJsonArray("users")) {
                // Ids are compared as JSON elements; both come from newUser as numbers.
                if (e.getAsJsonObject().get("id").equals(friend.get("id"))) {
                    e.getAsJsonObject().addProperty("ref_code", me.get("referral_id").getAsString());
                }
            }
        });
        Referral_Acivity screen = openFromSettings();
        assertEquals(me.get("referral_id").getAsString(), ((TextView) screen.findViewById(R.id.referTxt)).getText().toString());

        screen.findViewById(R.id.history_layout).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        RecyclerView list = history.findViewById(R.id.historyList);
        Screen.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        List<String> texts = Screen.texts(list);
        // The entry shows the friend's full name, mobile, join time and the reward amount; the
        // mobile and join time are the fixed values newUser gives every user.
        assertEquals(List.of("Vikram Singh", "9812345670", "2024-02-01 09:00:00", "₹50"), texts);
        // With one entry listed, the no-data text is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void aHistoryWithoutFriendsSaysSo() {
        ProfileFixtures.signInNewUser("Hari", "Prasad");
        Referral_Acivity screen = openFromSettings();

        screen.findViewById(R.id.history_layout).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        // A user no one referred gets the no-data text and an adapter with zero items.
        Screen.await(() -> history.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.historyList)).getAdapter().getItemCount());
    }

    @Test
    public void shareOnWhatsAppSendsMyLinkAndCode() {
        // INTERNET is granted, and an output stream is registered for the first image URI under
        // the external media store so writing the shared icon succeeds.
        HomeTilesTest.freshProcess();
        // the manifest's INTERNET, which the Branch SDK checks before it asks for a link (Robolectric grants none)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // the media store the shared icon is written to (Robolectric has no provider for it)
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        String code = ProfileFixtures.signInNewUser("Kiran", "Das").get("referral_id").getAsString();
        Referral_Acivity screen = openFromSettings();
        ArrayList<View> button = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(button, "Share on WhatsApp", View.FIND_VIEWS_WITH_TEXT);
        // The button is found by its visible text; the first match is clicked.
        button.get(0).performClick();

        // the link the stand-in's Branch part made, its last segment my code
        Screen.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The started intent wraps the share intent in EXTRA_INTENT; the share intent targets the
        // app package checked below.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        // The code appears twice: as the last segment of the link and as the plain code.
        assertEquals("Join me on this app and we both earn 50 points! Sign up with my link https://links.example/" + code
                + " or enter my referral code " + code + ".", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Settings' Refer a friend, as a signed-in user reaches it from the home screen. */
    private static Referral_Acivity openFromSettings() {
        // Home screen, then the profile editor, then settings tab 2, then its share button, which
        // starts the referral screen.
        ProfileEdit_Activity_E editor = ProfileFixtures.openProfileEditor(ProfileFixtures.home());
        TabLayout tabs = editor.findViewById(R.id.tablayout_profile);
        tabs.getTabAt(2).select();
        Screen.await(() -> settings(editor) != null && settings(editor).getView() != null);
        settings(editor).getView().findViewById(R.id.share_btn).performClick();
        // startedIntent drains the editor's started intents and keeps the last one for
        // Referral_Acivity; that intent then builds and sets up the screen.
        Intent intent = ProfileFixtures.startedIntent(editor, Referral_Acivity.class);
        return Robolectric.buildActivity(Referral_Acivity.class, intent).setup().get();
    }

    /**
     * First AppSettings_Page among the editor's fragments, or null before it is added.
     */
    private static Fragment settings(ProfileEdit_Activity_E editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppSettings_Page) return f;
        }
        return null;
    }
}
