/*
 * Pairs two objects, built either from resolution quirks and their sizes or from an instance
 * manager and a plane proxy API.
 */
package app.adapter;

import android.util.Size;
import channel.MessageBus;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.camerax.InstanceManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import quirks.ResolutionQuirk;

public final class SharedPair {
    public final Object first;
    public final Object second;

    /**
     * Elements must be ResolutionQuirk; the set keeps each size once even when several quirks list
     * it.
     */
    public SharedPair(ArrayList quirks) {
        HashSet<Size> sizes = new HashSet<>();
        for (Object quirk : quirks) {
            Collections.addAll(sizes, ((ResolutionQuirk) quirk).sizes());
        }
        first = quirks;
        second = sizes;
    }

    public SharedPair(MessageBus messenger, InstanceManager manager) {
        first = manager;
        second = new GeneratedCameraXLibrary.PlaneProxyFlutterApi(messenger);
    }
}
