/*
 * Runnable that first closes the menu of the next Route, if one is given, then performs the item's
 * action on menu when the item is enabled and has a submenu.
 */
package tasks;

import android.view.MenuItem;
import menu.MenuNode;
import menu.NodeInfo;
import menu.Route;

public class DelayedRemoval implements Runnable {
    private final Route next;
    private final NodeInfo info;
    private final MenuNode menu;

    public DelayedRemoval(Object hoverCallback, Route next, NodeInfo info, MenuNode menu, int kind) {
        this.next = next;
        this.info = info;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        MenuItem item = info.item;
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 0);
        }
    }
}
