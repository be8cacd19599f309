// Stand-in for a CameraX interface that hands out its I_2 value (outside code, not served here).
package androidx.camera.core.impl;

public interface u_2 {
    I_2 x();
}
