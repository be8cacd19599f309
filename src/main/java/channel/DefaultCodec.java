/*
 * Serializes nulls, booleans, ints, longs, doubles, strings, byte arrays, lists and maps to bytes
 * and back. writeValue and readValue recurse for list and map elements, so nesting has no fixed
 * depth.
 */
package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Flutter's standard message codec: a type byte, then the value, little-endian.
public class DefaultCodec {
    public ByteBuffer encodeMessage(Object message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        return ByteBuffer.wrap(out.toByteArray());
    }

    public Object decodeMessage(ByteBuffer message) {
        return message == null ? null : readValue(message);
    }

    public void writeValue(ByteArrayOutputStream out, Object value) {
        // One byte covers both, 0 for null, 1 for true, 2 for false, with no payload.
        if (value == null || value instanceof Boolean) {
            out.write(value == null ? 0 : (Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            write(out, (Integer) value, 4);
        } else if (value instanceof Long) {
            out.write(4);
            write(out, (Long) value, 8);
        } else if (value instanceof Double) {
            out.write(6);
            // Zero padding so the double starts at a multiple of 8 in the output: with 5 bytes
            // written, -5 & 7 is 3, so the value starts at 8.
            write(out, 0, -out.size() & 7);
            write(out, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String || value instanceof byte[]) {
            boolean text = value instanceof String;
            byte[] bytes = text ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.write(text ? 7 : 8);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            out.write(12);
            writeSize(out, ((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else {
            // Any other value must be a Map, otherwise the cast throws ClassCastException.
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(13);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        }
    }

    public Object readValue(ByteBuffer in) {
        // Set on every call because a buffer's default order is big-endian; nested reads and
        // readSize reuse it.
        in.order(ByteOrder.LITTLE_ENDIAN);
        int type = in.get();
        switch (type) {
            case 0: return null;
            case 1: return true;
            case 2: return false;
            case 3: return in.getInt();
            case 4: return in.getLong();
            // (position + 7) & ~7 rounds up to the next multiple of 8, matching the writer's
            // padding: position 5 becomes 8, position 8 stays 8.
            case 6: return in.position(in.position() + 7 & ~7).getDouble();
            case 7: return new String(readBytes(in), StandardCharsets.UTF_8);
            case 8: return readBytes(in);
            case 12:
            case 13: {
                int size = readSize(in);
                ArrayList<Object> list = new ArrayList<>();
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    if (type == 12) {
                        list.add(readValue(in));
                    } else {
                        // Java evaluates arguments left to right, so the key is read before its
                        // value.
                        map.put(readValue(in), readValue(in));
                    }
                }
                return type == 12 ? list : map;
            }
            // Unknown type bytes end decoding with an exception.
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }

    /**
     * Writes the lowest byte first; e.g. 0x0102 over 4 bytes gives 02 01 00 00.
     */
    static void write(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >> 8 * i));
        }
    }

    // Sizes below 254 take one byte; 254 is followed by 2 bytes, 255 by 4.
    static void writeSize(ByteArrayOutputStream out, int size) {
        // Example: 300 does not fit one byte, so 254 is written, then 300 as the two bytes 2C 01.
        out.write(size < 254 ? size : size <= 0xffff ? 254 : 255);
        write(out, size, size < 254 ? 0 : size <= 0xffff ? 2 : 4);
    }

    static int readSize(ByteBuffer in) {
        int size = in.get() & 0xff;
        // getChar reads the 2-byte size unsigned, so 254-marked sizes up to 65535 come back
        // intact.
        return size == 254 ? in.getChar() : size == 255 ? in.getInt() : size;
    }

    static byte[] readBytes(ByteBuffer in) {
        byte[] bytes = new byte[readSize(in)];
        in.get(bytes);
        return bytes;
    }
}
