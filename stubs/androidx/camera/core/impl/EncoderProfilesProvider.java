// Stand-in for CameraX's encoder profiles provider interface (outside code, not served here).
package androidx.camera.core.impl;

public interface EncoderProfilesProvider {
    boolean hasProfile(int quality);

    EncoderProfilesProxy getAll(int quality);
}
