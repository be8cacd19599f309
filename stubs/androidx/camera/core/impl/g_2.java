// Stand-in for a CameraX object guarded by the lock it is given (outside code, not served here).
package androidx.camera.core.impl;

public final class g_2 {
    public final Object lock;

    public g_2(Object lock) {
        this.lock = lock;
    }
}
