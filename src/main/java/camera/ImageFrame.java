/*
 * An image as its planes; getPlanes returns the record's own array, not a copy.
 */
package camera;

import common.ImagePlane;

public record ImageFrame(ImagePlane... planes) {
    public ImagePlane[] getPlanes() {
        return planes;
    }
}
