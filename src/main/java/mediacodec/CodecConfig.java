/*
 * Mutable bundle of what CodecFactory.createCodec receives: codec info, track format, MediaFormat,
 * output Surface and MediaCrypto.
 */
package mediacodec;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import media.TrackFormat;

public final class CodecConfig {
    public CodecInfo codecInfo;
    public TrackFormat format;
    public MediaFormat mediaFormat;
    public Surface surface;
    public MediaCrypto crypto;
}
