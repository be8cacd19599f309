/*
 * Mutable fields that a CaptionFormat copies when constructed.
 */
package format;

import java.util.List;

public final class CaptionFormatBuilder {
    public String id;
    public String mimeType;
    public int selectionFlags;
    public String language;
    public int accessibilityChannel;
    public List initializationData;
}
