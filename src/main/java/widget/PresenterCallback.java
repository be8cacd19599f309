/*
 * Lets a caller schedule, and later cancel, pending work keyed by a menu node and its item info.
 */
package widget;

import menu.MenuNode;
import menu.NodeInfo;

public interface PresenterCallback {
    void schedulePending(MenuNode node, NodeInfo info);

    void cancelPending(MenuNode node, NodeInfo info);
}
