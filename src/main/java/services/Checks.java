/*
 * require throws IllegalArgumentException with the given message when ok is false.
 */
package services;

public final class Checks {
    public static void require(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
