/*
 * checkMainThread throws unless it runs on the main looper's thread; a thread with no Looper fails
 * too.
 */
package util;

import android.os.Looper;

public final class Threads {
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}
