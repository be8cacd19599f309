/*
 * Converts between byte buffers and method calls, success replies and error replies.
 */
package channel;

import java.nio.ByteBuffer;

import app.adapter.Envelope;

public interface CallCodec {
    Envelope decodeCall(ByteBuffer call);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details, String stackTrace);

    /**
     * Shortcut that sends the fixed code "error" with no details.
     */
    default ByteBuffer encodeError(String message, String stackTrace) {
        return encodeErrorEnvelope("error", message, null, stackTrace);
    }
}
