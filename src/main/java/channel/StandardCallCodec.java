/*
 * Encodes method calls and their answers with DefaultCodec, using one shared instance.
 */
package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import app.adapter.Envelope;

// A call is the method then its arguments; an answer is 0 and the value, or 1 and the error.
public class StandardCallCodec implements CallCodec {
    public static final StandardCallCodec INSTANCE = new StandardCallCodec();
    final DefaultCodec codec = new DefaultCodec();

    @Override
    public Envelope decodeCall(ByteBuffer call) {
        // Reads the method name first, then the arguments; the first value must be a String or the
        // cast throws.
        return new Envelope((String) codec.readValue(call), codec.readValue(call));
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        return encode(0, result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details, String stackTrace) {
        return encode(1, code, message, details, stackTrace);
    }

    /**
     * The tag is a raw byte, not a codec value, so reply 0 with value 5 encodes as 00 03 05 00 00
     * 00.
     */
    ByteBuffer encode(int tag, Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        for (Object value : values) {
            codec.writeValue(out, value);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }
}
