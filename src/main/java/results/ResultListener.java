/*
 * Callback pair: onSuccess receives a result, onError the Throwable of a failure.
 */
package results;

public interface ResultListener {
    void onSuccess(Object result);

    void onError(Throwable throwable);
}
