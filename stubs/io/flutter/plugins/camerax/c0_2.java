// Stand-in for the camera plugin's instance manager, ids by identity (outside code, not served here).
package io.flutter.plugins.camerax;

import java.util.HashMap;
import java.util.IdentityHashMap;

public final class c0_2 {
    private final IdentityHashMap<Object, Long> ids = new IdentityHashMap<>();
    private final HashMap<Long, Object> instances = new HashMap<>();
    private long next;

    public Object f(long id) {
        return instances.get(id);
    }

    public boolean d(Object instance) {
        return ids.containsKey(instance);
    }

    public Long b(Object instance) {
        Long id = next++;
        ids.put(instance, id);
        instances.put(id, instance);
        return id;
    }

    public Long e(Object instance) {
        return ids.get(instance);
    }
}
