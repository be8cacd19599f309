/*
 * Mutable wrapper around a MenuNode; DelayedRemoval closes this menu when it runs.
 */
package menu;

public class Route {
    public MenuNode menu;

    public Route(MenuNode menu) {
        this.menu = menu;
    }
}
