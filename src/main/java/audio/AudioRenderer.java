/*
 * Keeps the event dispatcher it was built with, fixed for its lifetime.
 */
package audio;

import app.adapter.EventDispatcher;

public final class AudioRenderer {
    public final EventDispatcher eventDispatcher;

    public AudioRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
