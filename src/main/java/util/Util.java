/*
 * Shared helpers: the device SDK level read once, null-safe equality, and date-time parsing that
 * reports bad input as PlaybackException.
 */
package util;

import android.os.Build;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import media.PlaybackException;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static boolean areEqual(Object a, Object b) {
        // Null-safe: two nulls are equal, and a null is never equal to a non-null value.
        return Objects.equals(a, b);
    }

    // An xs:dateTime in ms since the epoch; without a zone it is UTC.
    public static long parseDateTime(String value) throws PlaybackException {
        try {
            // An offset or zone in the text takes precedence over UTC, so text ending "+01:00"
            // gives an instant one hour earlier than the same text read as UTC.
            return Instant.from(DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC).parse(value.trim())).toEpochMilli();
        } catch (DateTimeException e) {
            throw new PlaybackException("Invalid date-time: " + value);
        }
    }
}
