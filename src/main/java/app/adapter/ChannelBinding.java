/*
 * Binds a channel name and codec to a message bus.
 */
package app.adapter;

import channel.CallCodec;
import channel.CallHandler;
import channel.MessageBus;

public class ChannelBinding {
    final MessageBus bus;
    public final String name;
    public final CallCodec codec;

    public ChannelBinding(MessageBus bus, String name, CallCodec codec, Object taskQueue) {
        this.bus = bus;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Wraps the handler, together with this binding, in a DispatchHolder and registers it on the
     * bus under the binding's name.
     */
    public void setHandler(CallHandler handler) {
        bus.setMessageHandler(name, new DispatchHolder(handler, 1, this));
    }
}
