/*
 * Empty interface that declares no methods.
 */
package tracks;

public interface TrackListener {
}
