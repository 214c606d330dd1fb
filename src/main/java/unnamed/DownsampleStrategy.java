/*
 * Chooses how far an image is scaled against a requested size. Four shared strategy instances are
 * exposed, plus a memory option whose default is the at-least strategy. Each strategy returns two
 * things: a scale factor, the requested size divided by the source size, and a sample-size
 * rounding mode of 1 or 2. DownscaleOnly reuses AT_MOST's factor. AtMost and DownscaleOnly both
 * branch on useFitCenter, which the static block sets to true.
 */
package unnamed;

public abstract class DownsampleStrategy {
    public static final DownsampleStrategy AT_MOST = new AtMost();
    public static final DownsampleStrategy DOWNSCALE_ONLY = new DownscaleOnly();
    public static final DownsampleStrategy AT_LEAST = new AtLeast();
    public static final DownsampleStrategy NONE = new None();
    public static final DownsampleStrategy DEFAULT = AT_LEAST;
    /**
     * The option is keyed by this string and falls back to DEFAULT (AT_LEAST) when no value is
     * set.
     */
    public static final Option<DownsampleStrategy> OPTION = Option.memory(
            "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);
    public static final boolean useFitCenter;

    static {
        useFitCenter = true;
    }

    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    // Rounding mode for the sample size: 1 or 2.
    public abstract int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    public static class AtLeast extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The larger ratio is used so both sides reach at least the request: a 1000x500 source
            // with a 200x200 request gives max(0.2, 0.4) = 0.4, scaling to 400x200.
            return Math.max(((float) requestedWidth) / sourceWidth, ((float) requestedHeight) / sourceHeight);
        }

        @Override
        public int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 2;
        }
    }

    public static class AtMost extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            if (useFitCenter) {
                // The smaller ratio makes the result fit inside the request: the same 1000x500
                // source with a 200x200 request gives min(0.2, 0.4) = 0.2, scaling to 200x100.
                return Math.min(((float) requestedWidth) / sourceWidth, ((float) requestedHeight) / sourceHeight);
            }
            // Integer ratios are rounded down to a power of two: 1000/200 = 5 and 500/200 = 2 give
            // 5, highestOneBit(5) = 4, so the factor is 0.25.
            int maxIntegerFactor = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            // Zero means the source is smaller than the request on both sides, so the scale stays
            // at 1 rather than enlarging.
            if (maxIntegerFactor == 0) {
                return 1.0f;
            }
            return 1.0f / ((float) Integer.highestOneBit(maxIntegerFactor));
        }

        @Override
        public int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            if (useFitCenter) {
                return 2;
            }
            return 1;
        }
    }

    public static class DownscaleOnly extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Caps AT_MOST's factor at 1 so images are only shrunk: a 100x100 source with a
            // 200x200 request would give 2.0 but returns 1.0.
            return Math.min(1.0f, AT_MOST.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
        }

        @Override
        public int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Rounding mode 2 is chosen when no scaling happens or useFitCenter is set; otherwise
            // the mode is 1.
            return (getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) == 1.0f || useFitCenter) ? 2 : 1;
        }
    }

    public static class None extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 1.0f;
        }

        @Override
        public int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 2;
        }
    }
}
