/*
 * Writes error and debug messages to the platform log under the fixed tag "Referral".
 */
package util;

import android.util.Log;

public class Logger {
    public static void error(String message, Throwable t) {
        Log.e("Referral", message, t);
    }

    public static void debug(String message) {
        Log.d("Referral", message);
    }
}
