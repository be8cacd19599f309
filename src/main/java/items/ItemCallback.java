/*
 * Read-only view of a content item: its flags, source, clip and platform ContentInfo.
 */
package items;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ItemCallback {
    int getFlags();

    int getSource();

    ClipData getClip();

    ContentInfo getContentInfo();
}
