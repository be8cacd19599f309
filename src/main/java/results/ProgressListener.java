/*
 * Single callback with no arguments, used as a bare signal.
 */
package results;

public interface ProgressListener {
    void signal();
}
