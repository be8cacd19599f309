// Stand-in for the camera plugin's plane API; a is its messenger (outside code, not served here).
package io.flutter.plugins.camerax;

import channel.MessageBus;

public final class q_2 {
    public final MessageBus a;

    public q_2(MessageBus a) {
        this.a = a;
    }
}
