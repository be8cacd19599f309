/*
 * Empty class with no fields or methods; its instances hold no state.
 */
package holder;

public class Holder {
}
