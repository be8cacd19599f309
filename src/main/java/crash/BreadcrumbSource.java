/*
 * Holds a LogController and the wall-clock time this object was created.
 */
package crash;

public class BreadcrumbSource {
    public long startTime = System.currentTimeMillis();
    public LogController controller;

    public BreadcrumbSource(LogController controller) {
        this.controller = controller;
    }
}
