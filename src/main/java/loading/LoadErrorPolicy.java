/*
 * Retry count per load type: type 7 gets 6 retries, every other type 3.
 */
package loading;

public final class LoadErrorPolicy {
    public int retryCount(int type) {
        return type == 7 ? 6 : 3;
    }
}
