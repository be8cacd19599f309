/*
 * A TimingParser fixed to constructor argument 17, with no other behavior.
 */
package app.delegate;

import parsing.TimingParser;

// The http-iso time body, read as a date-time.
public final class UtcHttpParser extends TimingParser {
    public UtcHttpParser() {
        super(17);
    }
}
