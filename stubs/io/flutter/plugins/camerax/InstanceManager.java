// Stand-in for the camera plugin's instance manager, ids by identity (outside code, not served here).
package io.flutter.plugins.camerax;

import java.util.HashMap;
import java.util.IdentityHashMap;

public final class InstanceManager {
    private final IdentityHashMap<Object, Long> ids = new IdentityHashMap<>();
    private final HashMap<Long, Object> instances = new HashMap<>();
    /**
     * Ids start at 0 here, not at the plugin's 65536, and are never released.
     */
    private long next;

    public Object getInstance(long identifier) {
        return instances.get(identifier);
    }

    public boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }

    public long addHostCreatedInstance(Object instance) {
        long identifier = next++;
        ids.put(instance, identifier);
        instances.put(identifier, instance);
        return identifier;
    }

    public Long getIdentifierForStrongReference(Object instance) {
        return ids.get(instance);
    }
}
