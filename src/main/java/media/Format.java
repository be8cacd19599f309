/*
 * Immutable wrapper around a single MIME type string set at construction.
 */
package media;

public final class Format {
    public final String mimeType;

    public Format(String mimeType) {
        this.mimeType = mimeType;
    }
}
