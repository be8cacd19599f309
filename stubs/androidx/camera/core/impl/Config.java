// Stand-in for CameraX's config interface (outside code, not served here).
package androidx.camera.core.impl;

/**
 * Declares no methods, unlike CameraX's Config, which reads options.
 */
public interface Config {
}
