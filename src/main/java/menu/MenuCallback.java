/*
 * Callbacks that receive a MenuNode on dispatch and on submenu selection.
 */
package menu;

public interface MenuCallback {
    void onDispatch(MenuNode node, boolean allMenusAreClosing);

    boolean onSubMenuSelected(MenuNode node);
}
