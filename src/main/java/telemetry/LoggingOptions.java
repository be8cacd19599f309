/*
 * Immutable wrapper around a single name string set at construction.
 */
package telemetry;

public final class LoggingOptions {
    public final String name;

    public LoggingOptions(String name) {
        this.name = name;
    }
}
