// Stand-in for CameraX's encoder profiles (outside code, not served here).
package androidx.camera.core.impl;

import java.util.List;

public interface O_2 {
    int d();

    int a();

    List b();

    List c();
}
