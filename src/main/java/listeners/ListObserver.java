/*
 * Single-method callback given each new value; messaging.ResultSink implements it by replying.
 */
package listeners;

public interface ListObserver {
    void onChanged(Object value);
}
