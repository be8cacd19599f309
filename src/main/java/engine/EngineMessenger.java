/*
 * Delivers synchronously on the sender's thread; with no handler, a non-null callback is answered
 * with null.
 */
package engine;

import java.nio.ByteBuffer;
import java.util.HashMap;

import channel.MessageBus;
import channel.MessageHandler;
import messaging.Reply;

// The in-process messenger: each message goes to the handler registered for its channel.
public class EngineMessenger implements MessageBus {
    public final HashMap<String, MessageHandler> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, Reply callback) {
        MessageHandler handler = handlers.get(channel);
        try {
            if (handler != null) {
                handler.onMessage(message, callback);
            } else if (callback != null) {
                callback.reply(null);
            }
        } catch (Exception e) {
            // Checked exceptions from a handler reach the sender wrapped in an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        // Replaces any earlier handler; putting null leaves the channel treated as having none.
        handlers.put(channel, handler);
    }
}
