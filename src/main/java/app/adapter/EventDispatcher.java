/*
 * Turns media load notifications into calls on a single Listener, tagging each with its event name
 * and passing the load info and data type through. Each method calls the listener directly on the
 * calling thread, so the listener must accept calls from wherever loads report.
 */
package app.adapter;

import android.os.Handler;
import events.LoadEventInfo;
import java.io.IOException;
import manifest.Manifest;

public final class EventDispatcher {
    public interface Listener {
        // event: "started", "completed", "error" or "canceled"
        void onLoad(String event, LoadEventInfo info, int type, IOException error, boolean fatal);
        void onManifest(Manifest manifest, long elapsedRealtimeOffsetMs);
        void onAudioSinkError(Exception error);
    }

    public final Handler handler;
    public final Listener listener;

    public EventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Only the info and type reach the listener; the track, format, reason, data and media times
     * are dropped, and no error is passed.
     */
    public void loadStarted(LoadEventInfo info, int type, int track, Object format, int reason, Object data, long startMs, long endMs) {
        listener.onLoad("started", info, type, null, false);
    }

    public void loadCompleted(LoadEventInfo info, int type) {
        listener.onLoad("completed", info, type, null, false);
    }

    public void loadError(LoadEventInfo info, int type, IOException error, boolean fatal) {
        listener.onLoad("error", info, type, error, fatal);
    }

    public void loadCanceled(LoadEventInfo info, int type) {
        listener.onLoad("canceled", info, type, null, false);
    }
}
