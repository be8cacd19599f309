/*
 * isImage checks the "image/" prefix and requires a non-null MIME type.
 */
package media;

public final class MimeTypes {
    public static boolean isImage(String mimeType) {
        return mimeType.startsWith("image/");
    }
}
