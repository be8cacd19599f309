/*
 * Carries a method name with its arguments and replays the arguments to a collector.
 */
package app.adapter;

import java.util.List;

import coroutines.ResumeHandle;
import core.UnitValue;
import flow.ValueCollector;
import flow.ValueFlow;
import intrinsics.SuspendMarker;

// A method call. As a flow it emits the argument list's items.
public class Envelope implements ValueFlow {
    public final String method;
    public final Object arguments;

    public Envelope(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Emits the items in list order and stops at the first emit that suspends, returning the
     * marker without emitting the rest; arguments must be a List or the cast throws.
     */
    @Override
    public Object collect(ValueCollector collector, ResumeHandle continuation) {
        for (Object item : (List<?>) arguments) {
            if (collector.emit(item, continuation) == SuspendMarker.COROUTINE_SUSPENDED) {
                return SuspendMarker.COROUTINE_SUSPENDED;
            }
        }
        return UnitValue.INSTANCE;
    }
}
