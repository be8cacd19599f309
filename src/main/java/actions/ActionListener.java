/*
 * Lets an implementer be given an EventReceiver to register with.
 */
package actions;

import crash.EventReceiver;

public interface ActionListener {
    void registerEventReceiver(EventReceiver receiver);
}
