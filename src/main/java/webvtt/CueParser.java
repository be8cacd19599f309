/*
 * Turns one WebVTT cue block into a CueEntry. The caller matches the timing line with CUE_HEADER
 * and passes the matcher. parseCue then reads the text lines that follow, converts both timestamps
 * with toUs, and keeps the style rules that apply to every cue or to this cue's id. The matcher
 * must already have matched, since its groups are read directly.
 */
package webvtt;

import charset.Charsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import mediautil.ByteCursor;

public final class CueParser {
    /**
     * Group 1 is the start token and group 2 the end token; anything after the end token, such as
     * cue settings, is absorbed by .* and ignored here.
     */
    public static final Pattern CUE_HEADER = Pattern.compile("(\\S+)\\s+-->\\s+(\\S+).*");

    /** Reads the cue text up to a blank line; null when a timestamp doesn't parse. */
    public static CueEntry parseCue(String id, Matcher timing, ByteCursor cursor, List<CssStyle> styles) {
        List<String> lines = new ArrayList<>();
        // Stops at the first empty line or at end of input; the blank line itself is read and
        // dropped, so the cursor is left at the next block.
        for (String line; (line = cursor.readLine(Charsets.UTF_8)) != null && !line.isEmpty(); ) {
            lines.add(line);
        }
        // Text lines are read before the timestamps are checked, so a cue with a bad timestamp
        // still has its whole block consumed and the caller can carry on with the next one.
        long start = toUs(timing.group(1));
        long end = toUs(timing.group(2));
        if (start < 0 || end < 0) {
            return null;
        }
        List<CssStyle> applied = new ArrayList<>();
        for (CssStyle s : styles) {
            // Only rules with no tag, class or voice selector apply at cue level; an id selector
            // must equal the cue id exactly, and never matches a null id.
            if (s.targetTag.isEmpty() && s.targetClasses.isEmpty() && s.targetVoice.isEmpty()
                    && (s.targetId.isEmpty() || s.targetId.equals(id))) {
                applied.add(s);
            }
        }
        return new CueEntry(id, start, end, String.join("\n", lines), applied);
    }

    /** [hh:]mm:ss.ttt in microseconds, -1 when malformed. */
    static long toUs(String time) {
        // Hours are optional and may have any number of digits; minutes and seconds need exactly
        // two digits and milliseconds exactly three, with no range check on the values.
        if (!time.matches("(\\d+:)?\\d\\d:\\d\\d\\.\\d{3}")) {
            return -1;
        }
        String[] parts = time.split("[:.]");
        long seconds = 0;
        // Example: 01:02:03.500 splits into 01, 02, 03, 500; the loop gives (1*60+2)*60+3 = 3723
        // seconds, and the return gives (3723000+500)*1000 = 3723500000 microseconds.
        for (int i = 0; i < parts.length - 1; i++) {
            seconds = seconds * 60 + Long.parseLong(parts[i]);
        }
        return (seconds * 1000 + Long.parseLong(parts[parts.length - 1])) * 1000;
    }
}
