/*
 * Wraps a single Bundle, fixed at construction.
 */
package common;

import android.os.Bundle;

public class ReferrerInfo {
    public final Bundle bundle;

    public ReferrerInfo(Bundle bundle) {
        this.bundle = bundle;
    }
}
