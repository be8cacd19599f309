/*
 * get returns value unchanged for any kind; findAll treats value as a List and returns, in list
 * order, a new list of the items that are instances of type.
 */
package support;

import java.util.ArrayList;
import java.util.List;

import mediacodec.BufferEnqueuer;

// Holder whose meaning depends on kind: 8 is the synchronous buffer enqueuer of a MediaCodec,
// which has nothing to start or stop; otherwise value is the held object (a list for findAll).
public final class MultiHolder implements BufferEnqueuer {
    public final int kind;
    public final Object value;

    public MultiHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public Object get() {
        return value;
    }

    public ArrayList findAll(Class type) {
        ArrayList found = new ArrayList<>();
        // Throws ClassCastException if value is not a List, and NullPointerException if it is
        // null.
        for (Object item : (List) value) {
            if (type.isInstance(item)) {
                found.add(item);
            }
        }
        return found;
    }

    @Override
    public void start() {
    }

    @Override
    public void shutdown() {
    }
}
