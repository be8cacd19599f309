// Stand-in for CameraX's identifier, which wraps the object it is created from (outside code, not served here).
package androidx.camera.core.impl;

/**
 * Equality is by identity here; CameraX's Identifier compares wrapped values.
 */
public final class Identifier {
    public final Object value;

    private Identifier(Object value) {
        this.value = value;
    }

    public static Identifier create(Object value) {
        return new Identifier(value);
    }
}
