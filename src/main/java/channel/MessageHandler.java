/*
 * Handles one incoming message and may answer through the given Reply.
 */
package channel;

import java.nio.ByteBuffer;

import messaging.Reply;

public interface MessageHandler {
    void onMessage(ByteBuffer message, Reply reply) throws Exception;
}
