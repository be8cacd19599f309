/*
 * Empty class; StateStore.active holds the current instance.
 */
package state;

public class PendingTask {
}
