/*
 * Checks that the first line read from the cursor starts with WEBVTT, so text may follow the
 * signature. A missing line or any other start throws MalformedDataException with that line in its
 * message.
 */
package webvtt;

import charset.Charsets;
import media.MalformedDataException;
import mediautil.ByteCursor;

public final class Headers {
    public static void validate(ByteCursor cursor) throws MalformedDataException {
        String line = cursor.readLine(Charsets.UTF_8);
        if (line == null || !line.startsWith("WEBVTT")) {
            throw new MalformedDataException("Expected WEBVTT, got: " + line);
        }
    }
}
