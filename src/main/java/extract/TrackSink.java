/*
 * Returns a TrackWriter for a track id and type.
 */
package extract;

public interface TrackSink {
    TrackWriter track(int id, int type);
}
