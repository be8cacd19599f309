/*
 * Supplies a configuration object on demand through a single get method.
 */
package backend;

public interface ConfigProvider {
    Object get();
}
