/*
 * Routes each call to the handler stored in a DispatchHolder's second field, answering
 * notImplemented when none is set.
 */
package handlers;

import app.adapter.DispatchHolder;
import app.adapter.Envelope;
import channel.CallHandler;
import reply.ReplyBridge;

// kind 18 (the only one): platform-views calls go to the views handler in the holder's second.
public class DispatchHandler implements CallHandler {
    public final Object target;

    public DispatchHandler(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onMethodCall(Envelope call, ReplyBridge result) {
        // target must be a DispatchHolder and second a CallHandler, or the casts throw.
        CallHandler views = (CallHandler) ((DispatchHolder) target).second;
        if (views == null) {
            result.notImplemented();
        } else {
            views.onMethodCall(call, result);
        }
    }
}
