/*
 * Runs a MediaCodec in asynchronous mode. Indices of freed buffers pile up in two lock-free queues
 * for readers on other threads, and a BufferEnqueuer is started and shut down alongside the codec.
 */
package codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import mediacodec.BufferEnqueuer;

// Wraps a codec run in async mode: its callback reports free buffers on the callback thread.
public final class AsyncCodecAdapter extends MediaCodec.Callback {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final BufferEnqueuer enqueuer;
    /**
     * Concurrent queues because the callback thread adds while other threads poll.
     */
    public final Queue<Integer> inputs = new ConcurrentLinkedQueue<>();
    public final Queue<Integer> outputs = new ConcurrentLinkedQueue<>();

    public AsyncCodecAdapter(MediaCodec codec, HandlerThread callbackThread, BufferEnqueuer enqueuer) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
    }

    /**
     * Order matters: the thread must be running before its Looper is taken, the callback must be
     * set before configure for async mode, and the enqueuer is started before the codec begins
     * producing callbacks.
     */
    public static void initialize(AsyncCodecAdapter a, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        a.callbackThread.start();
        a.codec.setCallback(a, new Handler(a.callbackThread.getLooper()));
        a.codec.configure(format, surface, crypto, flags);
        a.enqueuer.start();
        a.codec.start();
    }

    /**
     * Releasing the codec before quitting its callback thread stops callbacks before their looper
     * goes away.
     */
    public void release() {
        enqueuer.shutdown();
        codec.release();
        callbackThread.quit();
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        inputs.add(index);
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        outputs.add(index);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    }
}
