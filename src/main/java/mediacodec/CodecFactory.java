/*
 * Creates an AsyncCodecAdapter from a CodecConfig; a failure to create it is reported as
 * IOException.
 */
package mediacodec;

import java.io.IOException;

import codec.AsyncCodecAdapter;

public interface CodecFactory {
    AsyncCodecAdapter createCodec(CodecConfig config) throws IOException;
}
