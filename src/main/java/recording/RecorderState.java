/*
 * The two states VideoRecorder tracks: IDLING and RECORDING.
 */
package recording;

public enum RecorderState {
    IDLING, RECORDING
}
