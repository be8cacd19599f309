/*
 * Runs one Loadable at a time on a single background thread and reports to a LoadCallback through
 * a Handler on the looper that called startLoading. The field request is the token of the live
 * load: finish and delayed retries act only while it still points at their request, so release
 * silences late results. After release the executor is shut down, so execute would throw
 * RejectedExecutionException and the instance cannot load again.
 */
package loading;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import retry.RetryAction;

// Loads one request at a time off the main thread; answers on the caller's looper.
public final class LoadErrorAction {
    /**
     * Type 2 is not a retry type, so returning this from onLoadError ends the load.
     */
    public static final RetryAction NO_RETRY = new RetryAction(2, 0, -9223372036854775807L, false);
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler;
    LoadRequest request;
    LoadCallback callback;
    long startMs;
    int errors;
    int retryCount;

    // Retries while the callback says so, at most retryCount times.
    public long startLoading(LoadRequest request, LoadCallback callback, int retryCount) {
        this.request = request;
        this.callback = callback;
        this.retryCount = retryCount;
        errors = 0;
        // Needs a Looper on the calling thread; every callback and retry runs on it.
        handler = new Handler(Looper.myLooper());
        submit(request);
        return startMs = SystemClock.elapsedRealtime();
    }

    public boolean isLoading() {
        return request != null;
    }

    public void release() {
        LoadRequest r = request;
        // Cleared before shutdown so a pending finish or delayed retry sees a stale request and
        // does nothing.
        request = null;
        executor.shutdownNow();
        if (r != null) {
            long now = SystemClock.elapsedRealtime();
            callback.onLoadFinished(r, now, now - startMs, true);
        }
    }

    void submit(LoadRequest r) {
        executor.execute(() -> {
            IOException error = null;
            try {
                r.load();
            } catch (IOException e) {
                error = e;
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            IOException e = error;
            handler.post(() -> finish(r, e));
        });
    }

    void finish(LoadRequest r, IOException e) {
        if (r != request) {
            return;
        }
        request = null;
        long now = SystemClock.elapsedRealtime();
        if (e == null) {
            callback.onManifestLoaded(r, now, now - startMs);
            return;
        }
        RetryAction action = callback.onLoadError(r, now, now - startMs, e, ++errors);
        // errors is 1 on the first failure, so retryCount 3 allows three retries and the fourth
        // failure stops; request == null skips the retry when onLoadError already started another
        // load.
        if (action.isRetry() && errors <= retryCount && request == null) {
            request = r;
            handler.postDelayed(() -> {
                if (r == request) {
                    submit(r);
                }
            }, action.retryDelayMs);
        }
    }
}
