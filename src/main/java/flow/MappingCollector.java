/*
 * Applies the mapper to each value and returns the downstream collector's result unchanged, so a
 * suspension marker passes back to whoever emitted.
 */
package flow;

import coroutines.ResumeHandle;
import transform.ValueMapper;

// Emits each value through the mapper into the downstream collector.
public final class MappingCollector implements ValueCollector {
    public final ValueCollector downstream;
    public final ValueMapper mapper;
    public final int kind;

    public MappingCollector(ValueCollector downstream, ValueMapper mapper, int kind) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, ResumeHandle continuation) {
        return downstream.emit(mapper.map(value), continuation);
    }
}
