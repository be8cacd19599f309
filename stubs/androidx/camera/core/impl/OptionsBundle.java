// Stand-in for CameraX's options bundle; emptyBundle() is its shared empty instance (outside code, not served here).
package androidx.camera.core.impl;

/**
 * Stores no options, unlike CameraX's OptionsBundle.
 */
public final class OptionsBundle implements Config {
    private static final OptionsBundle EMPTY_BUNDLE = new OptionsBundle();

    public static OptionsBundle emptyBundle() {
        return EMPTY_BUNDLE;
    }
}
