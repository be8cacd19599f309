/*
 * Mutable holder of a codec's name, referenced by CodecConfig.codecInfo.
 */
package mediacodec;

public final class CodecInfo {
    public String name;
}
