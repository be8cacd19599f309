/*
 * Captures a timestamp and message at construction and writes them to the LogController's log when
 * run, on whichever thread runs it.
 */
package crash;

public class BreadcrumbEvent implements Runnable {
    private final LogController controller;
    private final long timestamp;
    private final String message;

    public BreadcrumbEvent(LogController controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        controller.writeToLog(timestamp, message);
    }
}
