/*
 * Tests a WebVTT parser reached through DispatchHolder. Each case wraps the text in padding bytes,
 * parses only the middle range and reads back the CueList given to the callback. The cases check
 * cue ids, microsecond timings, cue text kept with its inline tags, colours packed as ARGB ints
 * and which ::cue rules attach to each cue. Bad headers and late STYLE blocks must throw
 * IllegalArgumentException.
 */
package app;

import static org.junit.Assert.*;

import app.adapter.DispatchHolder;
import captions.ParseOptions;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import webvtt.CssStyle;
import webvtt.CueEntry;
import webvtt.CueList;

@RunWith(RobolectricTestRunner.class)
public class WebvttTest {
    static List<CueEntry> parse(String vtt) {
        // Two junk bytes at each end would break the header or the last cue if the parser ignored
        // the offset and length.
        byte[] b = ("xx" + vtt + "yy").getBytes(StandardCharsets.UTF_8);
        CueList[] out = new CueList[1];
        // The one-element array lets the lambda store the result; if the callback never ran,
        // out[0] stays null and the return throws.
        new DispatchHolder(0, (byte) 0).parse(b, 2, b.length - 4, new ParseOptions(), v -> out[0] = (CueList) v);
        return out[0].cues;
    }

    @Test
    public void parsesCuesWithStyles() {
        List<CueEntry> cues = parse("WEBVTT - t\nKind: captions\n\nNOTE a\nb\n\nSTYLE\n"
                + "::cue { /* c */ color: #ff0000 }\n::cue(#intro) { font-weight: bold }\n::cue(c.a) { font-style: italic }\n\n"
                + "intro\n00:01.000 --> 00:02.500 align:start\nHi\n<c.a>you</c>\n\n01:00:00.000 --> 01:00:01.000\nBye\n");
        assertEquals(2, cues.size());
        CueEntry a = cues.get(0), b = cues.get(1);
        assertEquals("intro", a.id);
        // 00:01.000 is 1 s, so 1,000,000 µs; 01:00:00.000 below gives 3,600,000,000, beyond int
        // range.
        assertEquals(1_000_000, a.startTimeUs);
        assertEquals(2_500_000, a.endTimeUs);
        assertEquals("Hi\n<c.a>you</c>", a.text);
        assertEquals(0xFFFF0000, a.styles.get(0).fontColor);
        assertEquals(1, a.styles.get(1).bold);
        // Only the bare ::cue rule and ::cue(#intro), matching this cue's id, attach; the c.a rule
        // is not in the list.
        assertEquals(2, a.styles.size());
        assertEquals(3_600_000_000L, b.startTimeUs);
        assertEquals(3_601_000_000L, b.endTimeUs);
        assertEquals("Bye", b.text);
        // This cue has no id, so only the bare ::cue rule applies.
        assertEquals(List.of(a.styles.get(0)), b.styles);
        assertEquals(1, new DispatchHolder(0, (byte) 0).replacementBehavior());
    }

    @Test
    public void rejectsBadHeaderAndLateStyle() {
        assertThrows(IllegalArgumentException.class, () -> parse("WEBVT\n\n"));
        assertThrows(IllegalArgumentException.class,
                () -> parse("WEBVTT\n\n00:00.000 --> 00:01.000\na\n\nSTYLE\n::cue { color: red }\n"));
    }

    @Test
    public void parsesDeclarationsAndSelectors() {
        List<CssStyle> s = parse("WEBVTT\n\nSTYLE\n"
                + "::cue { color: rgb(0, 128, 255); background-color: rgba(0,0,0,0.5); font-size: 12px;; }\n"
                + "::cue { color: lime; font-size: 1.5em; ruby-position: over; text-combine-upright: all }\n"
                + "::cue { font-size: 80%; font-family: Serif; text-decoration: underline }\n"
                + "::cue(#x) { font-size: big }\n::cue(c#x.a.b) { color: red }\n::cue([voice=\"Bob\"]) { color: red }\n"
                + "::cue { color: blue\n\nx\n00:00.000 --> 00:01.000\na\n").get(0).styles;
        // The three bare rules plus ::cue(#x), matching cue id x, attach; the c#x.a.b, voice and
        // unclosed rules do not.
        assertEquals(4, s.size());
        assertEquals(0xFF0080FF, s.get(0).fontColor);
        // Alpha 0.5 gives 0.5 × 255 = 127.5, truncated to 0x7F.
        assertEquals(0x7F000000, s.get(0).backgroundColor);
        // Units: 1 is px, 2 em, 3 percent; font-size: big leaves -1.
        assertEquals(1, s.get(0).fontSizeUnit);
        assertEquals(12f, s.get(0).fontSize, 0);
        assertEquals(0xFF00FF00, s.get(1).fontColor);
        assertEquals(2, s.get(1).fontSizeUnit);
        assertEquals(1.5f, s.get(1).fontSize, 0);
        assertEquals(1, s.get(1).rubyPosition);
        assertTrue(s.get(1).combineUpright);
        assertEquals(3, s.get(2).fontSizeUnit);
        assertEquals("serif", s.get(2).fontFamily);
        assertEquals(1, s.get(2).underline);
        assertEquals(-1, s.get(3).fontSizeUnit);
    }
}
