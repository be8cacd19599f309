/*
 * Empty configuration type that ContextBackend carries alongside its context.
 */
package backend;

public class BackendConfig {
}
