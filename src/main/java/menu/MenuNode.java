/*
 * A MenuBuilder constructed from a Context, adding no behaviour of its own.
 */
package menu;

import android.content.Context;
import com.android.internal.view.menu.MenuBuilder;

public class MenuNode extends MenuBuilder {
    public MenuNode(Context context) {
        super(context);
    }
}
