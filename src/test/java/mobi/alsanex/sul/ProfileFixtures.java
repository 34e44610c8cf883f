package mobi.alsanex.sul;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.SignedIn;

/** Shared arrangements of the Profile*Test classes: a user of their own, and the way in to the profile screen. */
final class ProfileFixtures {
    private ProfileFixtures() {
    }

    /** Adds a fresh, complete user (in the seed's shape) to the stand-in's users table and signs them in. */
    static JsonObject signInNewUser(String first, String last) {
        return SignedIn.as(newUser(first, last).get("email").getAsString());
    }

    /** Adds a fresh, complete user (in the seed's shape) to the stand-in's users table. */
    static JsonObject newUser(String first, String last) {
        JsonObject[] made = new JsonObject[1];
        Backend.edit(doc -> {
            long max = 0;
            for (JsonElement e : doc.getAsJsonArray("users")) max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
            long id = max + 1;
            JsonObject u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("oid", "130");
            u.addProperty("email", (first + "." + last + id + "@mail.example").toLowerCase());
            u.addProperty("password", "secret123");
            u.addProperty("first_name", first);
            u.addProperty("last_name", last);
            u.addProperty("mobile", "9812345670");
            u.addProperty("gender", "Female");
            u.addProperty("dob", "2000-02-29");
            u.addProperty("profile_image", "");
            u.addProperty("referral_id", first.toUpperCase() + id);
            u.addProperty("ref_code", "");
            u.addProperty("country", "India");
            u.addProperty("state", "Karnataka");
            u.addProperty("city", "Mysuru");
            u.addProperty("id_degree", "2");
            u.addProperty("id_stream", "4");
            u.addProperty("other_stream", "");
            u.addProperty("id_foundation", "2");
            u.addProperty("student", "1");
            u.addProperty("social_type", "E");
            u.addProperty("social_id", "");
            u.addProperty("college", "");
            u.addProperty("graduation_year", "2024");
            u.addProperty("joined", "2024-02-01 09:00:00");
            doc.getAsJsonArray("users").add(u);
            made[0] = u;
        });
        return made[0];
    }

    /** The user's row as the stand-in holds it now. */
    static JsonObject user(JsonObject user) {
        for (JsonElement e : Backend.store().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(user.get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no user " + user.get("id"));
    }

    /** Waits until the activity has started one of this class (other starts, e.g. permission requests, are passed over). */
    static Intent awaitStarted(android.app.Activity from, Class<?> started) {
        Intent[] found = new Intent[1];
        mobi.alsanex.sul.testsupport.Screen.await(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(started.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the activity has started one of this class (the other starts are passed over). */
    static boolean started(android.app.Activity from, Class<?> started) {
        return startedIntent(from, started) != null;
    }

    /** The intent that started one of this class, or null (the other starts are passed over). */
    static Intent startedIntent(android.app.Activity from, Class<?> started) {
        Intent seen = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(started.getName())) seen = i;
        }
        return seen;
    }

    /** The home screen, as the signed-in user reaches it. */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Settings on the home screen's menu opens the profile editor; this starts what it opened. */
    static ProfileEdit_Activity_E openProfileEditor(MainActivity main) {
        return profileEditor(main).get();
    }

    /** The same, with its controller (to leave and come back to the screen). */
    static org.robolectric.android.controller.ActivityController<ProfileEdit_Activity_E> profileEditor(MainActivity main) {
        main.settings(main.findViewById(R.id.btn_profile));
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(ProfileEdit_Activity_E.class.getName())) {
            throw new AssertionError("settings opened " + next);
        }
        return Robolectric.buildActivity(ProfileEdit_Activity_E.class, next).setup();
    }
}
