/*
 * Marker interface with no methods.
 */
package encoder;

public interface Encoder {
}
