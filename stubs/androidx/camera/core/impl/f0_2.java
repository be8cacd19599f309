// Stand-in for CameraX's empty config; c is its shared instance (outside code, not served here).
package androidx.camera.core.impl;

public final class f0_2 implements I_2 {
    public static final f0_2 c = new f0_2();
}
