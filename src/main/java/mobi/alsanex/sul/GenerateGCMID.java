package mobi.alsanex.sul;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Checks for Google Play Services and caches the GCM registration id, paired with the app version
 * code it was saved under.
 */
public class GenerateGCMID {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    static final String TAG = "GCM";

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    private Context context;


    public GenerateGCMID(Context context){
        this.context = context;
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    public boolean checkPlayServices() {
        // Any exception, including a failed cast of context to Activity, is swallowed, and the
        // method then reports success.
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    // The dialog needs an Activity, so context must be one whenever the error is
                    // recoverable.
                    GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity)context,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
                return false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     *         registration ID.
     */
    public String getRegistrationId(Context context) {
        // Returns "" when nothing is stored or when the stored id was saved under another version
        // code.
        String registrationId = "";
        try {
            final SharedPreferences prefs = getGcmPreferences(context);
            registrationId = prefs.getString(PROPERTY_REG_ID, "");
            if (registrationId.equalsIgnoreCase("")) {
                Log.i(TAG, "Registration not found.");
                return "";
            }
            // Check if app was updated; if so, it must clear the registration ID
            // since the existing regID is not guaranteed to work with the new
            // app version.
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            // Integer.MIN_VALUE as the default makes an id stored without a version count as
            // stale.
            if (registeredVersion != currentVersion) {
                return "";
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private static SharedPreferences getGcmPreferences(Context context) {
        // Reads and writes share this one private preferences file.
        return context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param regId registration ID
     */
    public static void storeRegistrationId(Context context, String regId) {
        try {
            final SharedPreferences prefs = getGcmPreferences(context);
            int appVersion = getAppVersion(context);
            Log.i(TAG, "Saving regId on app version " + appVersion);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PROPERTY_REG_ID, regId);
            editor.putInt(PROPERTY_APP_VERSION, appVersion);
            // commit writes synchronously. The id and its version code are saved in the same edit,
            // so they always match.
            editor.commit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
