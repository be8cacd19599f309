/*
 * Mutable holder for one track's sample MIME type; CodecConfig carries one instance.
 */
package media;

public final class TrackFormat {
    public String sampleMimeType;
}
