package mobi.alsanex.sul.util;

import android.content.Context;

/**
 * Connectivity check used before Retrofit calls.
 */
public class UtilService {

    public boolean isNetworkAvailable(Context context) {
        return Utils.isConnected(context);
    }
}
