/*
 * Supplies an instance through get and lists planes for a given Long id.
 */
package provide;

import java.util.ArrayList;

public interface InstanceFactory {
    Object get();

    ArrayList listPlanes(Long id);
}
