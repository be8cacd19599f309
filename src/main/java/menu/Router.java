/*
 * Holds a Handler bound to the main looper and a growable list of Route entries.
 */
package menu;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

public class Router {
    public Handler handler = new Handler(Looper.getMainLooper());
    public ArrayList<Route> routes = new ArrayList<>();
}
