/*
 * Describes one load for event reports; each constructor fills only its own fields and leaves the
 * rest 0 or null.
 */
package events;

import datasource.DataSpec;
import java.util.concurrent.atomic.AtomicLong;

public final class LoadEventInfo {
    /**
     * One counter shared by every instance.
     */
    public static final AtomicLong counter = new AtomicLong();
    public long taskId, elapsedRealtimeMs, loadDurationMs;
    public DataSpec dataSpec;

    public LoadEventInfo(long loadDurationMs) {
        this.loadDurationMs = loadDurationMs;
    }

    public LoadEventInfo(long taskId, DataSpec dataSpec, long elapsedRealtimeMs) {
        this.taskId = taskId;
        this.dataSpec = dataSpec;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
    }
}
