/*
 * Empty interface that declares no methods.
 */
package observer;

public interface ItemListener {
}
