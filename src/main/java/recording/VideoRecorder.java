/*
 * Tracks a recorder's video encoder and state; onReleased moves state to whatever pendingState
 * holds, and releaseEncoder only delegates to the encoder's own release.
 */
package recording;

import encoder.EncoderImpl;
import java.util.concurrent.Future;

public class VideoRecorder {
    public Future releaseFuture;
    public EncoderImpl videoEncoder;
    public RecorderState pendingState;
    public RecorderState state;

    public static void releaseEncoder(EncoderImpl encoder) {
        encoder.release();
    }

    public void setVideoEncoder(EncoderImpl encoder) {
        videoEncoder = encoder;
    }

    public void onReleased(boolean error) {
        state = pendingState;
    }
}
