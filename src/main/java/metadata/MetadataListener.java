/*
 * Callback receiving an event name together with its Bundle of parameters.
 */
package metadata;

import android.os.Bundle;

public interface MetadataListener {
    void onEvent(Bundle params, String name);
}
