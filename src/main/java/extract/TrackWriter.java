/*
 * Receives the caption format of a track.
 */
package extract;

import format.CaptionFormat;

public interface TrackWriter {
    void format(CaptionFormat format);
}
