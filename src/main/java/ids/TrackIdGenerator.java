/*
 * Counts ids upward and keeps the latest as text, so from 0 the first nextId gives "1";
 * checkInitialized throws until nextId has run.
 */
package ids;

public final class TrackIdGenerator {
    public int trackId;
    public String formatId;

    public void nextId() {
        formatId = String.valueOf(++trackId);
    }

    public void checkInitialized() {
        if (formatId == null) {
            throw new IllegalStateException("nextId was not called");
        }
    }
}
