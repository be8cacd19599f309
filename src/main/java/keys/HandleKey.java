/*
 * Empty final class; it has no fields and cannot be subclassed.
 */
package keys;

public final class HandleKey {
}
