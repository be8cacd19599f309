/*
 * A result sink tagged with a kind; reply discards the answer whatever the kind.
 */
package callbacks;

import messaging.ResultSink;

// The plugin's callbacks by kind; kind 22 ignores Dart's answer.
public final class CallbackHolder implements ResultSink {
    public final int kind;

    public CallbackHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void reply(Object answer) {
    }
}
