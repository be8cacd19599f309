/*
 * Parser for a timing response: reads the first line of the body as UTF-8 text and returns its
 * date-time as epoch milliseconds, boxed as a Long.
 */
package parsing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import loading.Parser;
import media.PlaybackException;
import util.Util;

// Kind 17: the body's first line as a date-time (ms).
public class TimingParser implements Parser {
    public TimingParser(int kind) {
    }

    @Override
    public Object parse(InputStream in) throws IOException {
        String line = new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine();
        // A body with no line at all fails here instead of passing null to the date parser.
        if (line == null) {
            throw new PlaybackException("Empty body");
        }
        return Util.parseDateTime(line);
    }
}
