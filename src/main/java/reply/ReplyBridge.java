/*
 * success and error encode through the channel's CallCodec and hand the bytes to the Reply;
 * notImplemented replies with null instead of an encoded envelope.
 */
package reply;

import app.adapter.ChannelBinding;
import app.adapter.DispatchHolder;
import channel.CallCodec;
import messaging.Reply;

// The answer to one method call, encoded with the codec of the holder's channel (its second).
// kind 1, the method-channel answer, is the only kind.
public class ReplyBridge {
    public final CallCodec codec;
    public final Reply reply;

    public ReplyBridge(DispatchHolder holder, int kind, Reply reply) {
        // Throws ClassCastException if the holder's second is not a ChannelBinding.
        codec = ((ChannelBinding) holder.second).codec;
        this.reply = reply;
    }

    public void success(Object result) {
        reply.reply(codec.encodeSuccess(result));
    }

    public void error(String code, String message, Object details) {
        reply.reply(codec.encodeErrorEnvelope(code, message, details, null));
    }

    public void notImplemented() {
        reply.reply(null);
    }
}
