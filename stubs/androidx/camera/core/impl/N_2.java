// Stand-in for CameraX's encoder profiles provider interface (outside code, not served here).
package androidx.camera.core.impl;

public interface N_2 {
    boolean m(int quality);

    O_2 d(int quality);
}
