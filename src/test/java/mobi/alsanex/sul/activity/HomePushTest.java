/*
 * Covers the push side of the app: token registration with the backend, notifications built from
 * incoming data messages, the intents those notifications carry back into MainActivity, and in-app
 * popups while the home screen is open. Messages are built from key/value pairs by push() and
 * handed straight to MyFirebaseMessagingService.onMessageReceived. Posted notifications are read
 * from the shadow NotificationManager, popups are found with dialogsWith by a view they hold, and
 * registrations are read back from the backend store's push_registrations array.
 * HomeTilesTest.freshProcess runs before each test.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ShowVideourl_Activity;
import mobi.alsanex.sul.activity.eventfest.EventHomeActivity;
import mobi.alsanex.sul.fcm.MyFirebaseMessagingService;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/** Registering the device for push, and what a push or an in-app message shows. */
@RunWith(RobolectricTestRunner.class)
public class HomePushTest {
    /**
     * The one user every test here signs in as.
     */
    private static final String ASHA = "asha.rao@mail.example";

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * Runs before every test, not once for the class.
     */
    @Before
    public void freshProcess() {
        HomeTilesTest.freshProcess();
    }

    private static JsonObject registration(String uid) {
        // Returns the first row whose uid matches, or null when the array is absent or has no such
        // row.
        JsonArray rows = Backend.store().getAsJsonArray("push_registrations");
        if (rows == null) return null;
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    private static RemoteMessage push(String... keyValues) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("sender@fcm.example");
        // keyValues holds key/value pairs in turn: ("Title", "Badge", "Body", "...") adds
        // Title=Badge and Body=...; with an odd count keyValues[i + 1] runs past the end.
        for (int i = 0; i < keyValues.length; i += 2) b.addData(keyValues[i], keyValues[i + 1]);
        return b.build();
    }

    private static List<Notification> shown() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted through the application's NotificationManager so far.
        return shadowOf(nm).getAllNotifications();
    }

    /** The shown dialogs holding this view (Play services' own error dialog shows here too). */
    static List<Dialog> dialogsWith(int viewId) {
        // Package-visible so other tests can find popups too; it keeps each dialog that is still
        // showing and holds the view, in the order getShownDialogs returns them.
        List<Dialog> out = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) out.add(d);
        }
        return out;
    }

    private static MainActivity open(Intent intent) {
        // Builds MainActivity from a given intent, as a tapped notification would, and waits until
        // the content frame holds a fragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screen.await(() -> HomeTilesTest.content(activity) != null);
        return activity;
    }

    @Test
    public void theMessagingTokenReachesLogGcmWithTheUserIdAndANewOneIsSentAgain() {
        // Removes earlier registrations, so the count below starts from zero.
        Backend.edit(doc -> doc.remove("push_registrations"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // a token given before sign-in is kept for MainActivity
        service.onNewToken("token-one");
        // No registration reaches the backend while nobody is signed in.
        assertNull(registration("101"));

        HomeTilesTest.home(ASHA);
        // After sign-in the kept token is sent; the count of 1 shows it went out once.
        Screen.await(() -> registration("101") != null);
        assertEquals("token-one", registration("101").get("token").getAsString());
        assertEquals(1, registration("101").get("registrations").getAsInt());

        // a new token while signed in goes out at once
        service.onNewToken("token-two");
        // No wait is needed here: the backend already holds the new token right after onNewToken
        // returns, and the row's count rises to 2.
        assertEquals("token-two", registration("101").get("token").getAsString());
        assertEquals(2, registration("101").get("registrations").getAsInt());
    }

    @Test
    public void aShortlistedPushShowsItsNotificationAndOpeningItOffersTheJobs() {
        SignedIn.as(ASHA);
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(push("Title", "Shortlisted", "Body", "You are shortlisted for Data Analyst"));
        // One notification is posted for the message, with the Body value as its text.
        assertEquals(1, shown().size());
        Notification n = shown().get(0);
        assertEquals("You are shortlisted for Data Analyst", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent is the one MainActivity receives when the notification is tapped.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        MainActivity activity = open(tapped);
        // The shortlist dialog is the first open dialog with an Okay button; Okay leads to the job
        // view with is_from_push set in its arguments.
        Dialog dialog = dialogsWith(R.id.btnOkay).get(0);
        assertEquals("You are shortlisted for Data Analyst", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.btnOkay).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof ApplyJobsViewActivity);
        assertTrue(HomeTilesTest.content(activity).getArguments().getBoolean("is_from_push"));
        // Opening the job view clears the posted notification.
        assertTrue(shown().isEmpty());
    }

    @Test
    public void jobOfferAndEventPushesOpenTheirScreens() {
        SignedIn.as(ASHA);
        // A job offer intent is built by hand with push type, body, job id and notification id
        // extras.
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("is_from_push", true).putExtra("push_type", "Job Offer")
                .putExtra("body", "Data Analyst at Example Labs").putExtra("job_id", "7").putExtra("notification_id", 5);
        MainActivity activity = open(offer);
        Dialog dialog = dialogsWith(R.id.btnAccept).get(0);
        assertEquals("Data Analyst at Example Labs", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.btnAccept).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof ApplyJobsViewActivity);

        Intent event = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("is_from_push", true).putExtra("push_type", "event").putExtra("body", "Skill Fest opens today");
        // An event push starts the event home activity instead of changing the content frame.
        MainActivity second = open(event);
        assertEquals(EventHomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInAppGenericMessageShowsOnePopupWhoseLinkPlaysTheVideo() {
        MainActivity activity = HomeTilesTest.home(ASHA);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push(
                "Title", "Generic Notification", "Body", "Watch the Skill Fest teaser", "Icon", "https://media.example/teaser.mp4"));
        Screen.await(() -> !dialogsWith(R.id.text_four).isEmpty());
        // Exactly one popup holds the message view, even though every shown dialog is searched.
        assertEquals(1, dialogsWith(R.id.text_four).size());
        Dialog popup = dialogsWith(R.id.text_four).get(0);
        assertEquals("Watch the Skill Fest teaser", ((TextView) popup.findViewById(R.id.text_four)).getText().toString());
        popup.findViewById(R.id.link_txt).performClick();
        Screen.await(() -> HomeTilesTest.content(activity) instanceof ShowVideourl_Activity);
        // The Icon value goes on to the video screen as its ICONURLS argument.
        assertEquals("https://media.example/teaser.mp4", HomeTilesTest.content(activity).getArguments().getString("ICONURLS"));
        assertTrue(!popup.isShowing());

        // a badge shows its own popup
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("Title", "Badge",
                "Body", "Five briefs in a row!", "Tag", "Reader", "Icon", "https://media.example/badge.png", "Color", "20", "Sound", "5"));
        Screen.await(() -> !dialogsWith(R.id.tagtxt).isEmpty());
        // Texts 1 to 4 of the popup are body, tag, and the Color and Sound values with " Points"
        // added, so "20" shows as "20 Points" and "5" as "5 Points".
        assertEquals(List.of("Five briefs in a row!", "Reader", "20 Points", "5 Points"),
                Screen.texts(dialogsWith(R.id.tagtxt).get(0).findViewById(R.id.tagtxt).getRootView()).subList(1, 5));
    }
}
