/*
 * Callback receiving the Exception that caused a failure.
 */
package results;

public interface ErrorListener {
    void onFailure(Exception exception);
}
