// Stand-in for CameraX's immutable encoder profiles (outside code, not served here).
package androidx.camera.core.impl;

import java.util.List;

public record e_2(int d, int a, List b, List c) implements O_2 {
    public static O_2 e(int duration, int format, List audio, List video) {
        return new e_2(duration, format, List.copyOf(audio), List.copyOf(video));
    }
}
