/*
 * Single-method function mapping one untyped value to another.
 */
package transform;

public interface ValueMapper {
    Object map(Object value);
}
