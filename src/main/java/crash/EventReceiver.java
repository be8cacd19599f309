/*
 * Wraps the BreadcrumbSource it was constructed with.
 */
package crash;

public class EventReceiver {
    public BreadcrumbSource core;

    public EventReceiver(BreadcrumbSource core) {
        this.core = core;
    }
}
