/*
 * Tests DASH manifest loading in DashMediaSource against manifests written to temp files, with
 * this test acting as the event listener. It covers clock resolution for each UTCTiming scheme, an
 * unknown scheme and NTP against a silent server. It also covers retrying and then failing when a
 * reloaded dynamic manifest has fewer periods, retry delays and fatal decisions for load errors,
 * and cancellation on release. Audio sink errors reach the listener only through a handler.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import app.adapter.EventDispatcher;
import app.delegate.DashMediaSource;
import app.delegate.TaggedHolder;
import audio.AudioRenderer;
import datasource.DataReadException;
import errors.ManifestError;
import events.LoadEventInfo;
import java.io.*;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import loading.LoadRequest;
import manifest.Manifest;
import media.PlaybackException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DashTest implements EventDispatcher.Listener {
    /**
     * UNSET equals Long.MIN_VALUE + 1 and is the offset reported when no clock was resolved; T is
     * the epoch-millisecond value of the UTC instant the dynamic manifests below carry.
     */
    static final long UNSET = -9223372036854775807L, T = 1704067200000L;
    final List<String> events = new ArrayList<>();
    DashMediaSource s;
    Manifest manifest;
    long offset;
    int port = 123;
    Exception audioError;

    public void onLoad(String event, LoadEventInfo info, int type, IOException error, boolean fatal) {
        // Records each load event as its name plus data type and, when there is an error, whether
        // it was fatal, e.g. started4 or error4true.
        events.add(event + type + (error == null ? "" : fatal));
    }

    public void onManifest(Manifest m, long offsetMs) {
        manifest = m;
        offset = offsetMs;
    }

    public void onAudioSinkError(Exception e) {
        audioError = e;
    }

    /**
     * Manifests and time sources are served from temp files, so the source reads them through file
     * URIs.
     */
    static Uri file(String body) throws IOException {
        File f = File.createTempFile("dash", ".txt");
        Files.writeString(f.toPath(), body);
        return Uri.fromFile(f);
    }

    static String mpd(String type, String scheme, String value, String periods) {
        // A null scheme omits UTCTiming, which reaches the NTP fallback for dynamic manifests and
        // leaves static ones without timing.
        String timing = scheme == null ? "" : "<UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:" + scheme + "\" value=\"" + value + "\"/>";
        return "<MPD type=\"" + type + "\">" + timing + periods + "</MPD>";
    }

    long load(String mpd) throws Exception {
        manifest = null;
        // A fresh source for each load, pointed at a local NTP port with a 100 ms timeout so that
        // an unanswered query fails quickly.
        s = new DashMediaSource(file(mpd), new EventDispatcher(null, this));
        s.ntpHost = "localhost";
        s.ntpPort = port;
        s.ntpTimeoutMs = 100;
        s.startLoadingManifest();
        // The manifest arrives through main-looper callbacks, so the wait idles the looper between
        // checks.
        waitFor(() -> manifest != null, 0);
        return offset;
    }

    long dynamic(String scheme, String value) throws Exception {
        return load(mpd("dynamic", scheme, value, "<Period/>"));
    }

    /**
     * Runs up to 300 rounds of a 10 ms real sleep plus stepMs of fake looper time, so delayed
     * retries can fire; it returns silently at the limit and leaves failure to the assertions.
     */
    static void waitFor(BooleanSupplier done, long stepMs) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        }
    }

    @Test
    public void resolvesClockAndProcesses() throws Exception {
        // A static manifest needs no clock, so the offset stays UNSET; the second period's PT10S
        // start becomes 10000 ms.
        assertEquals(UNSET, load(mpd("static", null, null, "<Period start=\"PT0S\"/><Period start=\"PT10S\"/>")));
        assertEquals(10000, manifest.getPeriod(1).startMs);
        // The offset is the server time minus elapsed realtime, so every scheme that reads the
        // same instant must yield this value.
        long expected = T - SystemClock.elapsedRealtime();
        assertEquals(expected, dynamic("direct:2014", "2024-01-01T00:00:00Z"));
        // The ISO source writes the same instant at +01:00 and must match after zone conversion;
        // the xsdate source has no zone and must match as UTC.
        assertEquals(expected, dynamic("http-iso:2014", file("2024-01-01T01:00:00+01:00\n").toString()));
        assertEquals(expected, dynamic("http-xsdate:2012", file("2024-01-01T00:00:00").toString()));
        // An unknown scheme still delivers the manifest, with the clock unresolved; the stored
        // offset changes from the previous value to UNSET.
        assertEquals(UNSET, dynamic("bogus", "x"));
        // A bound socket that never answers makes the NTP query time out, which also ends with
        // UNSET.
        try (DatagramSocket silent = new DatagramSocket(0)) {
            port = silent.getLocalPort();
            assertEquals(UNSET, dynamic(null, null));
        }
    }

    @Test
    public void outOfSyncManifestIsRetriedThenFatal() throws Exception {
        // Two periods first; the file is then rewritten with one period and reloaded.
        load(mpd("dynamic", "direct:2014", "2024-01-01T00:00:00Z", "<Period/><Period/>"));
        Manifest first = manifest;
        Files.writeString(new File(s.manifestUri.getPath()).toPath(), mpd("dynamic", null, null, "<Period/>"));
        events.clear();
        s.startLoadingManifest();
        // Steps of 500 ms of fake time let the delayed reloads run.
        waitFor(() -> s.manifestFatalError != null, 500);
        assertTrue(s.manifestFatalError instanceof ManifestError);
        // Four starts show that the reload was attempted four times before the error became fatal,
        // and the earlier manifest stays current.
        assertEquals(4, events.stream().filter("started4"::equals).count());
        assertSame(first, s.manifest);
    }

    @Test
    public void loadErrorRetryDelaysAndCancel() throws Exception {
        s = new DashMediaSource(file("<MPD/>"), new EventDispatcher(null, this));
        TaggedHolder h = new TaggedHolder(1, s);
        // Load request with data type 4 on the source's own data source, used only as input to
        // onLoadError.
        LoadRequest r = new LoadRequest(s.dataSource, s.manifestUri, 4, Manifest::parse);
        // The retry delay grows with the error count: 0 ms for the first error, 2000 ms for the
        // third and 5000 ms for the seventh.
        assertEquals(0, h.onLoadError(r, 0, 0, new IOException(), 1).retryDelayMs);
        assertEquals(2000, h.onLoadError(r, 0, 0, new IOException(), 3).retryDelayMs);
        assertEquals(5000, h.onLoadError(r, 0, 0, new IOException(), 7).retryDelayMs);
        // Playback exceptions, missing files and the wrapped DataReadException below are fatal
        // instead of retried.
        assertFalse(h.onLoadError(r, 0, 0, new PlaybackException("x"), 1).isRetry());
        assertFalse(h.onLoadError(r, 0, 0, new FileNotFoundException(), 1).isRetry());
        assertFalse(h.onLoadError(r, 0, 0, new IOException(new DataReadException(2008)), 1).isRetry());
        // Retryable errors are reported with fatal false and the three non-retried ones with true,
        // in call order.
        assertEquals(List.of("error4false", "error4false", "error4false", "error4true", "error4true", "error4true"), events);
        events.clear();
        s.startLoadingManifest();
        // Releasing right after starting cancels the load, which reports canceled and never
        // delivers a manifest.
        s.release();
        // Waits the whole loop so that any late completion would show up in events.
        waitFor(() -> false, 0);
        assertEquals(List.of("started4", "canceled4"), events);
        assertNull(manifest);
    }

    @Test
    public void audioSinkErrorGoesThroughHandlerOnly() {
        Exception e = new Exception("sink");
        // With no handler in the dispatcher, the error never reaches the listener.
        new TaggedHolder(1, new AudioRenderer(new EventDispatcher(null, this))).onAudioSinkError(e);
        assertNull(audioError);
        new TaggedHolder(1, new AudioRenderer(new EventDispatcher(new Handler(Looper.getMainLooper()), this))).onAudioSinkError(e);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(e, audioError);
        // Both calls log under the renderer's tag, whether or not the listener is reached.
        assertEquals(2, ShadowLog.getLogsForTag("MediaCodecAudioRenderer").size());
    }
}
