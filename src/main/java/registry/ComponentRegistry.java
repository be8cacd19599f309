/*
 * Insertion-ordered set of members guarded by lock; snapshot copies it under the lock, so writers
 * must also synchronize on lock for the copy to be consistent.
 */
package registry;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ComponentRegistry {
    public final Object lock = new Object();
    public final LinkedHashSet members = new LinkedHashSet<>();

    public ArrayList snapshot() {
        synchronized (lock) {
            return new ArrayList<>(members);
        }
    }
}
