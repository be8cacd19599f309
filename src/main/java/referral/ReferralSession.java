/*
 * Process-wide session kept in a static field: getInstance returns null until init runs, and each
 * init replaces the previous instance with a fresh DispatchHolder for the given context.
 */
package referral;

import android.content.Context;
import app.adapter.DispatchHolder;

public class ReferralSession {
    static ReferralSession instance;
    public DispatchHolder deviceHelper;

    public static ReferralSession getInstance() {
        return instance;
    }

    public static ReferralSession init(Context context) {
        instance = new ReferralSession();
        instance.deviceHelper = new DispatchHolder(context, 0);
        return instance;
    }
}
