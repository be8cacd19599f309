/*
 * A MenuNode that also records a parent menu and a NodeInfo item, both set by the constructor.
 */
package menu;

import android.content.Context;

public class SubMenuNode extends MenuNode {
    public MenuNode parentMenu;
    public NodeInfo item;

    public SubMenuNode(Context context, MenuNode parentMenu, NodeInfo item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }
}
