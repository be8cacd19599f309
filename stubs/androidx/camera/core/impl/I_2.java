// Stand-in for a CameraX config interface (outside code, not served here).
package androidx.camera.core.impl;

public interface I_2 {
}
