/*
 * Cursor over a byte array: reads run from position up to limit and move position past what they
 * return.
 */
package mediautil;

import java.nio.charset.Charset;

public class ByteCursor {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public String readString(int length, Charset charset) {
        String s = new String(data, position, length, charset);
        position += length;
        return s;
    }

    /** The next line without its "\n" or "\r\n"; null when no bytes are left. */
    public String readLine(Charset charset) {
        if (position >= limit) {
            return null;
        }
        int end = position;
        while (end < limit && data[end] != '\n') {
            end++;
        }
        // For the bytes a b CR LF c d, the first call finds LF at index 3, drops the CR and
        // returns "ab"; the second returns "cd".
        int stop = end > position && data[end - 1] == '\r' ? end - 1 : end;
        String line = new String(data, position, stop - position, charset);
        // Skips past the newline, but clamps to limit when the last line has none.
        position = Math.min(end + 1, limit);
        return line;
    }
}
