/*
 * A Runnable that forwards a stored exception to the dispatcher's listener when run, on whichever
 * thread runs it.
 */
package audio;

import app.adapter.EventDispatcher;

// Kind 6 gives an audio sink error to the dispatcher's listener.
public final class ErrorNotifier implements Runnable {
    final EventDispatcher dispatcher;
    final Exception error;
    final int kind;

    public ErrorNotifier(EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind makes run do nothing.
        if (kind == 6) {
            dispatcher.listener.onAudioSinkError(error);
        }
    }
}
