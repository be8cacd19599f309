/*
 * Immutable record of one install referral: two long times, the store and the referrer string, all
 * set by the constructor.
 */
package install;

public class InstallReferrer {
    public final long installBegin, clickTime;
    public final String store, referrer;

    public InstallReferrer(long installBegin, long clickTime, String store, String referrer) {
        this.installBegin = installBegin;
        this.clickTime = clickTime;
        this.store = store;
        this.referrer = referrer;
    }
}
