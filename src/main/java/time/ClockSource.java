/*
 * Immutable wrapper around an integer kind chosen at construction.
 */
package time;

public final class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }
}
