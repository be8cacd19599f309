/*
 * Single-method consumer of untyped values; CueEmitter passes a cue list to it.
 */
package mediautil;

public interface Sink {
    void accept(Object value);
}
