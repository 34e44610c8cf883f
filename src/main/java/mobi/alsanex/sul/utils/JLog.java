/*
 * Sends debug and error messages to Android's log under one shared tag, and a null message is
 * logged as the text null.
 */
package mobi.alsanex.sul.utils;

import android.util.Log;

/**
 * One-argument logging under a fixed tag.
 */
public class JLog {

    private static final String TAG = "SUL";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
