/*
 * Immutable bundle of an event store's dependencies: the wallClock TimeSource, a ClockSource,
 * config, schema manager and a LazyValue, all set once by the constructor.
 */
package store;

import lazy.LazyValue;
import time.ClockSource;
import time.TimeSource;

public final class EventStore {
    public final TimeSource wallClock;
    public final ClockSource clock;
    public final StoreConfig config;
    public final SchemaManager schema;
    public final LazyValue lazy;

    public EventStore(TimeSource wallClock, ClockSource clock, StoreConfig config, SchemaManager schema, LazyValue lazy) {
        this.wallClock = wallClock;
        this.clock = clock;
        this.config = config;
        this.schema = schema;
        this.lazy = lazy;
    }
}
