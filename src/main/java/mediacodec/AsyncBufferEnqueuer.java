/*
 * Ties a MediaCodec to a HandlerThread whose lifetime follows start and shutdown; start may run
 * only once, since a thread cannot be started twice, and shutdown quits the thread's looper.
 */
package mediacodec;

import android.media.MediaCodec;
import android.os.HandlerThread;

public final class AsyncBufferEnqueuer implements BufferEnqueuer {
    public final MediaCodec codec;
    public final HandlerThread thread;

    public AsyncBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    @Override
    public void start() {
        thread.start();
    }

    @Override
    public void shutdown() {
        thread.quit();
    }
}
