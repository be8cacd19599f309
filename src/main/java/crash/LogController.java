/*
 * Appends "timestamp message" lines to an in-memory list on the calling thread, e.g. 1000 and
 * "boot" give "1000 boot".
 */
package crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogController {
    public ExecutorService worker = Executors.newSingleThreadExecutor();
    public List<String> lines = new ArrayList<>();

    public void writeToLog(long timestamp, String message) {
        lines.add(timestamp + " " + message);
    }
}
