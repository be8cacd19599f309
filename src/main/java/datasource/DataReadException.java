/*
 * An IOException carrying a numeric reason code set by whoever throws it.
 */
package datasource;

import java.io.IOException;

public class DataReadException extends IOException {
    // 2008: read position out of range.
    public static final int reasonBase = 2000;
    public final int reason;

    public DataReadException(int reason) {
        this.reason = reason;
    }
}
