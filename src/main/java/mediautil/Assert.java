/*
 * checkArgument throws an IllegalArgumentException without a message when the condition is false;
 * warn writes to the platform log at warning level.
 */
package mediautil;

import android.util.Log;

public final class Assert {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
