/*
 * Sends byte messages on named channels and lets handlers be set for a channel.
 */
package channel;

import java.nio.ByteBuffer;

import messaging.Reply;

public interface MessageBus {
    void send(String channel, ByteBuffer message, Reply callback);

    void setMessageHandler(String channel, MessageHandler handler);
}
