/*
 * Decision returned by LoadCallback.onLoadError; LoadErrorAction retries when isRetry holds, after
 * waiting retryDelayMs.
 */
package retry;

// Types 0 and 1 retry.
public final class RetryAction {
    public final int type;
    public final long retryDelayMs;

    public RetryAction(int type, int kind, long retryDelayMs, boolean resetErrorCount) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
    }

    public boolean isRetry() {
        return type == 0 || type == 1;
    }
}
