/*
 * Reports a closed menu to the window's callback as a panel-closed event with feature id 108, and
 * does nothing when no callback is set.
 */
package toolbar;

import android.view.Window;
import menu.MenuNode;

public class ToolbarMenu {
    public Window window;

    public ToolbarMenu(Window window) {
        this.window = window;
    }

    public void onMenuClosed(MenuNode menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
