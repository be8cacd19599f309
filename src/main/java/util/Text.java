/*
 * Lowercases with Locale.ROOT, so the result does not depend on the device locale.
 */
package util;

import java.util.Locale;

public final class Text {
    public static String normalize(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
