// Stand-in for the camera plugin's generated Dart API classes: the plane API and its messenger (outside code, not served here).
package io.flutter.plugins.camerax;

import channel.MessageBus;

public final class GeneratedCameraXLibrary {
    /**
     * Sends nothing, unlike the plugin's generated API, whose create method posts to Dart.
     */
    public static final class PlaneProxyFlutterApi {
        public final MessageBus binaryMessenger;

        public PlaneProxyFlutterApi(MessageBus binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }
    }
}
