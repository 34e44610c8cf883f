/*
 * Versioncheck writes one error-level log line with an empty tag and returns.
 */
package mobi.alsanex.sul;

import android.content.Context;
import android.util.Log;

public class Getversionchick {
    private static final String TAG = "Getversionchick";

    public static void Versioncheck(Context context)
    {
        Log.e("", "Versioncheck: " );
    }
}
