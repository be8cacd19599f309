/*
 * Loader callback bound to a DashMediaSource: reports each load outcome to the source's
 * dispatcher, then updates the source's clock offset or falls back without one.
 */
package callbacks;

import app.delegate.DashMediaSource;
import events.LoadEventInfo;
import java.io.IOException;
import loading.LoadCallback;
import loading.LoadErrorAction;
import loading.LoadRequest;
import loading.Loadable;
import retry.RetryAction;

// Kind 25: the UTC time load of a DashMediaSource.
public final class DashCallback implements LoadCallback {
    public final Object target;

    public DashCallback(int kind, Object target) {
        this.target = target;
    }

    /**
     * result must be a Long, as a null unboxes to a NullPointerException; result 1,700,000 with
     * endMs 500,000 sets the offset to 1,200,000.
     */
    @Override
    public void onManifestLoaded(Loadable loadable, long endMs, long durationMs) {
        DashMediaSource s = (DashMediaSource) target;
        LoadRequest r = (LoadRequest) loadable;
        s.mediaEvents.loadCompleted(new LoadEventInfo(durationMs), r.type);
        s.elapsedRealtimeOffsetMs = (Long) r.result - endMs;
        s.processManifest(true);
    }

    /**
     * Reports the error as fatal, still delivers the manifest with the old offset, and never
     * retries.
     */
    @Override
    public RetryAction onLoadError(Loadable loadable, long endMs, long durationMs, IOException error, int count) {
        DashMediaSource s = (DashMediaSource) target;
        s.mediaEvents.loadError(new LoadEventInfo(durationMs), ((LoadRequest) loadable).type, error, true);
        s.onUtcTimestampResolutionError(error);
        return LoadErrorAction.NO_RETRY;
    }

    @Override
    public void onLoadFinished(Loadable loadable, long endMs, long durationMs, boolean released) {
        ((DashMediaSource) target).onLoadEnded((LoadRequest) loadable, endMs, durationMs);
    }
}
