/*
 * Immutable wrapper around a single pattern string set at construction.
 */
package patterns;

public final class PatternSpec {
    public final String pattern;

    public PatternSpec(String pattern) {
        this.pattern = pattern;
    }
}
