/*
 * A ListObserver whose onChanged forwards each value to reply, so a sink can observe values
 * directly.
 */
package messaging;

import listeners.ListObserver;

public interface ResultSink extends ListObserver {
    void reply(Object reply);

    @Override
    default void onChanged(Object value) {
        reply(value);
    }
}
