/*
 * Pairs a list of cues with an int kind, both stored as given.
 */
package webvtt;

import java.util.List;

public class CueList {
    public int kind;
    public List<CueEntry> cues;

    public CueList(int kind, List<CueEntry> cues) {
        this.kind = kind;
        this.cues = cues;
    }
}
