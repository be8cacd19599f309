/*
 * Holds DEFAULT_UUID, one shared UUID instance created when the class loads.
 */
package ids;

import java.util.UUID;

public final class Ids {
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);
}
