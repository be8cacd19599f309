/*
 * String key-value store backed by the private "referral" SharedPreferences file; from is the way
 * to build one, since the constructor is package-private. Missing keys read as null.
 */
package state;

import android.content.Context;
import android.content.SharedPreferences;

public class StateStore {
    final SharedPreferences prefs;
    public PendingTask active;

    StateStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static StateStore from(Context context) {
        return new StateStore(context.getSharedPreferences("referral", Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        prefs.edit().putString(key, value).apply();
    }
}
