/*
 * Adds itself to the registry's members under the registry's lock; release only sets the flag and
 * leaves it listed.
 */
package components;

import registry.ComponentRegistry;

// Joins its registry on creation.
public final class ManagedComponent {
    public final ComponentRegistry registry;
    public boolean released;

    public ManagedComponent(ComponentRegistry registry) {
        this.registry = registry;
        synchronized (registry.lock) {
            registry.members.add(this);
        }
    }

    public void release() {
        released = true;
    }
}
