/*
 * Reports whether the device has a network that is connected or still connecting.
 */
package mobi.alsanex.sul.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils  {



    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
     * is connected or connecting. Any exception, such as one from a null ConnectivityManager, is
     * printed and yields false.
     */
    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo NInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (NInfo != null && NInfo.isConnectedOrConnecting()) {
                return true;
            }
            NInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (NInfo != null && NInfo.isConnectedOrConnecting()) {
                return true;
            }
            NInfo = cm.getActiveNetworkInfo();
            if (NInfo != null && NInfo.isConnectedOrConnecting()) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
