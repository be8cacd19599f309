/*
 * Empty class; EventStore receives one as a constructor dependency.
 */
package store;

public class SchemaManager {
}
