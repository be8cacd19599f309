/*
 * IOException subtype that carries only a caller-supplied message.
 */
package media;

import java.io.IOException;

public class MalformedDataException extends IOException {
    public MalformedDataException(String message) {
        super(message);
    }
}
