package mobi.alsanex.sul.testsupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.session.PreferenceHelper;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.utils.Constants;

/**
 * Leaves behind what LoginActivity's sign-in leaves for a user of the stand-in's "users" table
 * (stubs/backend/seed/account.json, described in AccountApi.java): Session uid, image, oid,
 * e-mail, first name, referral id and the logged-in flag, and the preference helper's UID, OID,
 * USER_NAME, USER_EMAIL and "PROFILEIMAGE". Call it after Backend.start() and before starting a
 * screen, e.g. {@code SignedIn.as("asha.rao@mail.example")}.
 */
public final class SignedIn {
    private SignedIn() {
    }

    /** Signs in the stored user with this e-mail and returns their row of the "users" table. */
    public static JsonObject as(String email) {
        JsonObject user = null;
        for (JsonElement e : Backend.store().getAsJsonArray("users")) {
            if (email.equalsIgnoreCase(e.getAsJsonObject().get("email").getAsString())) user = e.getAsJsonObject();
        }
        if (user == null) throw new IllegalArgumentException("no user " + email + " in the stand-in's users table");
        String uid = user.get("id").getAsString();
        String oid = user.get("oid").getAsString();
        String name = user.get("first_name").getAsString();
        String image = user.get("profile_image").getAsString();

        Session session = new Session(RuntimeEnvironment.getApplication());
        session.saveUid(uid, image);
        session.saveOid(oid);
        session.saveEmail(user.get("email").getAsString());
        session.saveProfile(name);
        session.saveReferId(user.get("referral_id").getAsString());
        session.saveLoggedIn();

        PreferenceHelper prefs = AnalyticsApplication.getInstance().getPreferenceHelper();
        prefs.setString(Constants.UID, uid);
        prefs.setString(Constants.OID, oid);
        prefs.setString(Constants.USER_NAME, name);
        prefs.setString(Constants.USER_EMAIL, user.get("email").getAsString());
        prefs.setString("PROFILEIMAGE", image);
        return user;
    }
}
