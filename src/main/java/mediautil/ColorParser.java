/*
 * Turns a CSS colour string into an ARGB int, trying #rrggbbaa, then rgb() and rgba(), then the
 * platform parser.
 */
package mediautil;

import android.graphics.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import util.Text;

public final class ColorParser {
    static final Pattern RGB = Pattern.compile("rgb(a?)\\((\\d+),(\\d+),(\\d+)(?:,([\\d.]+))?\\)");

    /** A CSS colour as ARGB; rgba()'s alpha is 0..1 when alphaAsFloat, else 0..255. */
    public static int parseCssColor(String value, boolean alphaAsFloat) {
        String s = Text.normalize(value.replaceAll("\\s", ""));
        if (s.startsWith("#") && s.length() == 9) {
            long v = Long.parseLong(s.substring(1), 16);
            // #rrggbbaa becomes aarrggbb: "#ff000080" gives v >>> 8 = 0xff0000, and the low byte
            // 0x80 moved to the top gives 0x80ff0000.
            return (int) (v >>> 8 | v << 24);
        }
        Matcher m = RGB.matcher(s);
        // rgb must have exactly three numbers and rgba exactly four; a mismatch falls through to
        // Color.parseColor.
        if (m.matches() && m.group(1).isEmpty() == (m.group(5) == null)) {
            String a = m.group(5);
            // With alphaAsFloat, an alpha of 0.5 gives (int) 127.5 = 127.
            int alpha = a == null ? 255 : alphaAsFloat ? (int) (Float.parseFloat(a) * 255) : Integer.parseInt(a);
            return Color.argb(alpha, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
        }
        // #rrggbb and colour names; anything else throws IllegalArgumentException.
        return Color.parseColor(s);
    }
}
