/*
 * Holds one value; get throws until complete has run, and a later complete overwrites the value.
 */
package deferred;

public class CompletableResult implements Completable {
    boolean done;
    Object value;

    public void complete(Object value) {
        this.value = value;
        done = true;
    }

    public Object get() {
        if (!done) throw new IllegalStateException("not completed");
        return value;
    }
}
