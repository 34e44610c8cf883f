package mobi.alsanex.sul.activity.eventfest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.robolectric.Robolectric;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.PreferenceHelper;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;
import mobi.alsanex.sul.utils.Constants;

/** Shared steps of the Skill Fest tests (Event*Test). */
final class EventTestSupport {
    static final String ASHA = "asha.rao@mail.example";

    private EventTestSupport() {
    }

    /** Signs Asha in with the college her saved profile leaves (what Profile_Page stores). */
    static void signedInWithCollege() {
        Backend.start();
        freshTls();
        resetEvents();
        SignedIn.as(ASHA);
        PreferenceHelper prefs = AnalyticsApplication.getInstance().getPreferenceHelper();
        prefs.setString(Constants.USER_COLG_NAME, "City Engineering College");
        prefs.setString(Constants.USER_COLG_STATE, "Karnataka");
        prefs.setString(Constants.USER_COLG_CITY, "Bengaluru");
        prefs.setInt(Constants.USER_COLG_ID, 1);
    }

    /**
     * Volley's HTTPS goes through HttpsURLConnection's default SSL context, which the JVM made
     * before start.sh may have renewed the stand-in's certificate (it does when the hosts file is
     * newer than the keys); a context made now trusts the current one.
     */
    static void freshTls() {
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts this area's tables (seed/events.json) back as seeded, so each test starts from the same data. */
    static void resetEvents() {
        try {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed/events.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            Backend.edit(doc -> {
                for (Map.Entry<String, JsonElement> table : seed.entrySet()) doc.add(table.getKey(), table.getValue().deepCopy());
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Marks Asha (user 101) as registered for the event, as a verified registration leaves it. */
    static void registeredFor(int eventId) {
        Backend.edit(doc -> {
            JsonObject reg = new JsonObject();
            reg.addProperty("id", 900 + eventId);
            reg.addProperty("id_event", eventId);
            reg.addProperty("id_user", 101);
            reg.addProperty("email", ASHA);
            reg.addProperty("register_status", 0);
            reg.addProperty("status", "registered");
            doc.getAsJsonArray("event_registrations").add(reg);
        });
    }

    /** Starts the activity the given one started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result to the one that started it. */
    static void deliverResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Waits until the list shows at least n rows. */
    static RecyclerView rows(Activity activity, int listId, int n) {
        RecyclerView list = activity.findViewById(listId);
        Screen.await(() -> list.getChildCount() >= n);
        return list;
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in " + Screen.texts(list));
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvEventTitle)).getText().toString());
        }
        return out;
    }

    /** Rows of a table of the stand-in's store whose field equals value. */
    static List<JsonObject> stored(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Backend.store().getAsJsonArray(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }
}
