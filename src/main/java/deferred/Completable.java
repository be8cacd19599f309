/*
 * Accepts a value that completes some pending result.
 */
package deferred;

public interface Completable {
    void complete(Object value);
}
