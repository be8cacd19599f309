/*
 * Receives a decoded method call and answers it through a ReplyBridge.
 */
package channel;

import app.adapter.Envelope;
import reply.ReplyBridge;

public interface CallHandler {
    void onMethodCall(Envelope call, ReplyBridge result);
}
