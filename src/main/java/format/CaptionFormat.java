/*
 * Immutable snapshot of a builder's caption fields; the list is shared with the builder, not
 * copied, so later changes to it show here.
 */
package format;

import java.util.List;

public final class CaptionFormat {
    public final String id;
    public final String mimeType;
    public final int selectionFlags;
    public final String language;
    public final int accessibilityChannel;
    public final List initializationData;

    public CaptionFormat(CaptionFormatBuilder b) {
        id = b.id;
        mimeType = b.mimeType;
        selectionFlags = b.selectionFlags;
        language = b.language;
        accessibilityChannel = b.accessibilityChannel;
        initializationData = b.initializationData;
    }
}
