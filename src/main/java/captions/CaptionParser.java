/*
 * Parses a byte range into a Sink and states its replacement behavior.
 */
package captions;

import mediautil.Sink;

public interface CaptionParser {
    void parse(byte[] data, int offset, int length, ParseOptions options, Sink output);

    int replacementBehavior();
}
