/*
 * IOException with a message; Manifest, TimingParser and Util throw it for unusable input.
 */
package media;

import java.io.IOException;

public class PlaybackException extends IOException {
    public PlaybackException(String message) {
        super(message);
    }
}
