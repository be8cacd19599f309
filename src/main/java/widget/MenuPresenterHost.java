/*
 * Bundles a MenuNode with a MenuCallback as two public fields, nothing more.
 */
package widget;

import menu.MenuCallback;
import menu.MenuNode;

public class MenuPresenterHost {
    public MenuCallback callback;
    public MenuNode menu;
}
