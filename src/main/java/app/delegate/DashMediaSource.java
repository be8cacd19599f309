/*
 * Loads a manifest through a loader, then obtains a wall-clock offset from an NTP query or a
 * timing load and hands manifest and offset to the dispatcher's listener. NTP results are posted
 * to a main-looper Handler so fields change on the main thread, and a reload requested mid-load
 * waits for the next processing.
 */
package app.delegate;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import app.adapter.EventDispatcher;
import datasource.DataSource;
import events.LoadEventInfo;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import loading.LoadErrorAction;
import loading.LoadErrorPolicy;
import loading.LoadRequest;
import logging.Logger;
import manifest.Manifest;
import org.apache.commons.net.ntp.NTPUDPClient;

// Loads a manifest, resolves a live clock, hands both to the listener.
public final class DashMediaSource {
    public String ntpHost = "time.android.com";
    public int ntpPort = 123;
    public int ntpTimeoutMs = 5000;
    public Uri manifestUri;
    public Manifest manifest;
    /**
     * Stays at Long.MIN_VALUE + 1 until a resolution succeeds; a failed resolution leaves the
     * previous value for the listener.
     */
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;
    public long manifestLoadStartTimestampMs, manifestLoadEndTimestampMs;
    public final DataSource dataSource = new DataSource();
    public final LoadErrorAction loader = new LoadErrorAction();
    public final EventDispatcher mediaEvents;
    public final LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy();
    public long expiredManifestPublishTimeUs = -9223372036854775807L;
    public int staleManifestReloadAttempt;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshManifestRunnable = this::startLoadingManifest;
    public IOException manifestFatalError;
    // A reload asked for during a load, run after processing.
    public boolean manifestLoadPending;
    public int firstPeriodId;
    /**
     * manifestUri is read under this lock so a URI set elsewhere is seen.
     */
    public final Object manifestUriLock = new Object();

    public DashMediaSource(Uri manifestUri, EventDispatcher mediaEvents) {
        this.manifestUri = manifestUri;
        this.mediaEvents = mediaEvents;
    }

    /**
     * Defers by setting manifestLoadPending while a load runs; otherwise clears the flag,
     * snapshots the URI, starts a type-4 load with the policy's retry count and reports its start
     * time.
     */
    public void startLoadingManifest() {
        if (loader.isLoading()) {
            manifestLoadPending = true;
            return;
        }
        manifestLoadPending = false;
        Uri uri;
        synchronized (manifestUriLock) {
            uri = manifestUri;
        }
        LoadRequest request = new LoadRequest(dataSource, uri, 4, Manifest::parse);
        long start = loader.startLoading(request, new TaggedHolder(1, this), loadErrorPolicy.retryCount(4));
        mediaEvents.loadStarted(new LoadEventInfo(request.taskId, request.dataSpec, start), 4, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public void release() {
        // Removing every pending post first stops queued offset updates and refreshes from running
        // after release.
        handler.removeCallbacksAndMessages(null);
        loader.release();
    }

    public void processManifest(boolean scheduleRefresh) {
        mediaEvents.listener.onManifest(manifest, elapsedRealtimeOffsetMs);
        // With false the pending flag stays set, so the deferred reload waits for a later call.
        if (scheduleRefresh && manifestLoadPending) {
            startLoadingManifest();
        }
    }

    public void onUtcTimestampResolutionError(IOException error) {
        Logger.error("DashMediaSource", "Failed to resolve time offset.", error);
        processManifest(true);
    }

    public void loadNtpTimeOffset() {
        // The query blocks on the network, so it gets its own thread.
        new Thread(() -> {
            NTPUDPClient client = new NTPUDPClient();
            client.setDefaultTimeout(Duration.ofMillis(ntpTimeoutMs));
            try {
                var info = client.getTime(InetAddress.getByName(ntpHost), ntpPort);
                info.computeDetails();
                // Local time 1,000,000 plus NTP correction 200 minus elapsed realtime 50,000 gives
                // an offset of 950,200.
                long offset = System.currentTimeMillis() + info.getOffset() - SystemClock.elapsedRealtime();
                handler.post(() -> {
                    elapsedRealtimeOffsetMs = offset;
                    processManifest(true);
                });
            } catch (IOException | RuntimeException e) {
                // Runtime failures are wrapped too, so all failures take one path.
                handler.post(() -> onUtcTimestampResolutionError(new IOException(e)));
            } finally {
                client.close();
            }
        }).start();
    }

    public void onLoadEnded(LoadRequest request, long elapsedRealtimeMs, long loadDurationMs) {
        // Reports the ended load as canceled, carrying only its duration.
        mediaEvents.loadCanceled(new LoadEventInfo(loadDurationMs), request.type);
    }
}
