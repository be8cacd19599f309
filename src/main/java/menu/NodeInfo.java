/*
 * Mutable wrapper around one MenuItem, read by DelayedRemoval when it runs.
 */
package menu;

import android.view.MenuItem;

public class NodeInfo {
    public MenuItem item;

    public NodeInfo(MenuItem item) {
        this.item = item;
    }
}
