/*
 * Records a single outcome; a later complete or fail overwrites its own field and leaves the
 * other, and done stays true.
 */
package async;

// Holds the value or the error it was completed with.
public final class Completer {
    public boolean done;
    public Object value;
    public Throwable error;

    public void complete(Object value) {
        this.value = value;
        done = true;
    }

    public void fail(Throwable error) {
        this.error = error;
        done = true;
    }
}
