/*
 * CSS tokenizer helpers over a ByteCursor: skipWhitespace drops blanks and comments,
 * readIdentifier collects a name, and nextToken combines them into one token per call. builder and
 * buffer are per-instance scratch space for callers.
 */
package webvtt;

import java.util.regex.Pattern;
import mediautil.ByteCursor;

public class CssParser {
    /**
     * Group 1 is the quoted voice name in a [voice="..."] selector.
     */
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Group 1 is the number and group 2 the unit: "1.5em" gives 1.5 and em.
     */
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("(\\d*\\.?\\d+)(px|em|%)");
    public final StringBuilder builder = new StringBuilder();
    public final ByteCursor buffer = new ByteCursor();

    /** Skips blanks and comments. */
    public static void skipWhitespace(ByteCursor c) {
        while (c.bytesLeft() > 0) {
            byte b = c.data[c.position];
            if (" \t\n\r\f".indexOf(b) >= 0) {
                c.position++;
            } else if (b == '/' && c.bytesLeft() > 1 && c.data[c.position + 1] == '*') {
                int i = c.position + 2;
                // Scans for "*" followed by "/"; for an unterminated comment i stops at limit - 1,
                // so position becomes limit.
                while (i + 1 < c.limit && (c.data[i] != '*' || c.data[i + 1] != '/')) {
                    i++;
                }
                c.position = Math.min(i + 2, c.limit);
            } else {
                return;
            }
        }
    }

    public static String readIdentifier(ByteCursor c, StringBuilder builder) {
        builder.setLength(0);
        while (c.position < c.limit) {
            char ch = (char) c.data[c.position];
            // Bytes above 127 become chars of 128 or more and end the identifier, as does any char
            // other than a letter, a digit or one of #-._.
            if (ch >= 128 || !Character.isLetterOrDigit(ch) && "#-._".indexOf(ch) < 0) {
                break;
            }
            builder.append(ch);
            c.position++;
        }
        return builder.toString();
    }

    public static String nextToken(ByteCursor c, StringBuilder builder) {
        skipWhitespace(c);
        if (c.bytesLeft() == 0) {
            return null;
        }
        String id = readIdentifier(c, builder);
        // A char that cannot start an identifier is returned alone: "::cue(#id)" yields :, :, cue,
        // (, #id, ).
        return id.isEmpty() ? String.valueOf((char) c.data[c.position++]) : id;
    }
}
