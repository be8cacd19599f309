/*
 * Marker interface with no methods.
 */
package data;

public interface DataCallback {
}
