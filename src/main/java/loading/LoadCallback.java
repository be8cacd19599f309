/*
 * Callbacks from LoadErrorAction, all run on the starting thread's looper; the RetryAction from
 * onLoadError decides whether the same request runs again, and errorCount starts at 1.
 */
package loading;

import java.io.IOException;

import retry.RetryAction;

public interface LoadCallback {
    void onManifestLoaded(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    RetryAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);

    void onLoadFinished(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);
}
