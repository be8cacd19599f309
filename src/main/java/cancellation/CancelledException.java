/*
 * Unchecked exception type with no message or cause of its own.
 */
package cancellation;

public class CancelledException extends RuntimeException {
}
