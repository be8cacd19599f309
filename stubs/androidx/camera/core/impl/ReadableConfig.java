// Stand-in for CameraX's readable config interface, which hands out its Config (outside code, not served here).
package androidx.camera.core.impl;

/**
 * Does not extend Config, unlike CameraX's ReadableConfig.
 */
public interface ReadableConfig {
    Config getConfig();
}
