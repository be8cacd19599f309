/*
 * Plain mutable record of one style rule: which cues it targets and the font, color and layout
 * values it sets.
 */
package webvtt;

import java.util.Set;

public class CssStyle {
    /**
     * CueParser calls isEmpty on the four target fields, so they must be non-null; an empty string
     * or set there means that selector is absent.
     */
    public String targetId;
    public String targetTag;
    public Set<String> targetClasses;
    public String targetVoice;
    public String fontFamily;
    public boolean hasFontColor;
    public boolean hasBackgroundColor;
    public int underline;
    public int bold;
    public int italic;
    public int fontSizeUnit;
    public int rubyPosition;
    public boolean combineUpright;
    public int fontColor;
    public int backgroundColor;
    public float fontSize;
}
