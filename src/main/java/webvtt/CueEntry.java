/*
 * Holds one parsed cue: its id, its start and end times in microseconds, its text with lines
 * joined by newline, and the style rules that apply to it.
 */
package webvtt;

import java.util.List;

public class CueEntry {
    public String id;
    public long startTimeUs;
    public long endTimeUs;
    public String text;
    public List<CssStyle> styles;

    public CueEntry(String id, long startTimeUs, long endTimeUs, String text, List<CssStyle> styles) {
        this.id = id;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.text = text;
        this.styles = styles;
    }
}
