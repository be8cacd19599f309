/*
 * One image plane: its pixel buffer with pixel and row strides.
 */
package common;

import java.nio.ByteBuffer;

public record ImagePlane(ByteBuffer buffer, int pixelStride, int rowStride) {
    public ByteBuffer getBuffer() {
        return buffer;
    }
}
