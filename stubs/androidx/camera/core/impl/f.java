// Stand-in for CameraX's video profile; e is the width, f the height (outside code, not served here).
package androidx.camera.core.impl;

public final class f {
    public final int e;
    public final int f;

    public f(int e, int f) {
        this.e = e;
        this.f = f;
    }
}
