/*
 * Sends messages on a MessageBus under the channel name, encoding each one with the codec and
 * decoding any answer before handing it to the ResultSink.
 */
package pigeon;

import channel.DefaultCodec;
import channel.MessageBus;
import messaging.ResultSink;

public class BasicChannel {
    final MessageBus bus;
    final String name;
    final DefaultCodec codec;

    public BasicChannel(MessageBus bus, String name, DefaultCodec codec, Object taskQueue) {
        this.bus = bus;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ResultSink callback) {
        bus.send(name, codec.encodeMessage(message),
            callback == null ? null : answer -> callback.reply(codec.decodeMessage(answer)));
    }
}
