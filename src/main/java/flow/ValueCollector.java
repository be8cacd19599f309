/*
 * Receives values one at a time from a flow.
 */
package flow;

import coroutines.ResumeHandle;

public interface ValueCollector {
    // Returns SuspendMarker.COROUTINE_SUSPENDED when the collector suspends.
    Object emit(Object value, ResumeHandle continuation);
}
