// Stand-in for the camera plugin's send callback, handing Dart's answer on (outside code, not served here).
package io.flutter.plugins.camerax;

import messaging.ResultSink;

public final class ChannelReply implements ResultSink {
    public final int kind;
    public final Object target;

    public ChannelReply(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void reply(Object answer) {
        ((ResultSink) target).reply(answer);
    }
}
