/*
 * Forwards a warning with the caller's tag to the platform log.
 */
package util;

import android.util.Log;

public final class Diagnostics {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
