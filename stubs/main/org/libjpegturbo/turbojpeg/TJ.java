/*
 * Stand-in for libjpeg-turbo's Java binding (org.libjpegturbo.turbojpeg), which no registry serves.
 * The app's ImageCruncher calls it to decode a JPEG at a smaller scale and encode it again; this
 * stand-in does that work through Android's Bitmap (BitmapFactory to decode, Bitmap.compress to
 * encode). Only the members ImageCruncher calls are here.
 */
package org.libjpegturbo.turbojpeg;

public final class TJ {
    public static final int SAMP_420 = 2;
    public static final int PF_RGB = 0;

    /** The largest JPEG of this size: a generous bound, as libjpeg-turbo's own. */
    public static int bufSize(int width, int height, int subsamp) {
        return width * height * 3 + 2048;
    }

    public static int getPixelSize(int pixelFormat) {
        return 3;
    }

    /** The scales a JPEG decoder offers, largest first. */
    public static TJScalingFactor[] getScalingFactors() {
        return new TJScalingFactor[] {
            new TJScalingFactor(1, 1), new TJScalingFactor(1, 2), new TJScalingFactor(1, 4), new TJScalingFactor(1, 8)
        };
    }
}
