package mobi.alsanex.sul.session;

import android.content.Context;

/**
 * Key/value access to the same preferences file as Session, for the utils.Constants keys. The
 * identity keys (Constants.UID, OID, USER_NAME, USER_EMAIL, ENCC, ID_BRIEF_CATEGORY_TILE) are
 * Session's own keys, so both views read the same values. Strings default to "", ints to 0.
 */
public class PreferenceHelper extends Session {

    public PreferenceHelper(Context context) {
        super(context);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Empties the whole file: every Session value goes too.
     */
    public void clear(Context context) {
        sharedPreferences.edit().clear().commit();
    }
}
