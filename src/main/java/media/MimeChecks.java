/*
 * isVideoType is null-safe: null gives false, otherwise it checks the "video/" prefix.
 */
package media;

public final class MimeChecks {
    public static boolean isVideoType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
