/*
 * Empty class with no members; EventStore holds one as a constructor dependency.
 */
package lazy;

public class LazyValue {
}
