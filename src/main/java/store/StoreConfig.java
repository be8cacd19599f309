/*
 * Holds one shared DEFAULT instance created when the class loads; it has no fields.
 */
package store;

public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig();
}
