/*
 * Makes a new, unstarted HandlerThread per call, named by kind and track: kind 2 with track 1
 * gives "CodecCallback:1", any other kind "CodecQueueing:1".
 */
package codec;

import android.os.HandlerThread;

public final class ThreadSupplier {
    public final int trackType;
    public final int kind;

    public ThreadSupplier(int trackType, int kind) {
        this.trackType = trackType;
        this.kind = kind;
    }

    public HandlerThread get() {
        return new HandlerThread((kind == 2 ? "CodecCallback:" : "CodecQueueing:") + trackType);
    }
}
