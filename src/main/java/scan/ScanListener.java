/*
 * Empty interface that declares no methods.
 */
package scan;

public interface ScanListener {
}
