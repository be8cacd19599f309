/*
 * Writes verbose messages to the platform log under the fixed "ReferrerClient" tag.
 */
package util;

import android.util.Log;

public class ServiceLog {
    public static void log(String message) {
        Log.v("ReferrerClient", message);
    }
}
