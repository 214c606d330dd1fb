package unnamed;

/**
 * Maps a seek position to its seek points.
 */
public interface SeekMap {

    /**
     * Returns whether seeking is supported.
     *
     * @return Whether seeking is supported.
     */
    boolean isSeekable();

    /**
     * Returns the duration of the stream.
     */
    long getDurationUs();

    /**
     * Maps a position to the corresponding seek points.
     *
     * @param timeUs A seek position.
     * @return The corresponding {@link SeekPoints}.
     */
    SeekPoints getSeekPoints(long timeUs);

    /**
     * A {@link SeekMap} that does not support seeking.
     */
    class ConstantSeekMap implements SeekMap {

        public final long durationUs;
        public final SeekPoints seekPoints;

        /**
         * Constructs a new constant seek map.
         *
         * @param durationUs The duration of the stream.
         */
        public ConstantSeekMap(long durationUs, long seekPosition) {
            // seekPosition is the byte position given to the single seek point.
            this.durationUs = durationUs;
            // Position 0 reuses the shared START point. Any other position gives one point at time
            // 0 at that position.
            this.seekPoints = new SeekPoints(
                seekPosition == 0
                    ? SeekPoint.START
                    : new SeekPoint(
                    /* timeUs= */ 0, seekPosition));
        }

        @Override
        public boolean isSeekable() {
            // Seeking is reported as unsupported even though getSeekPoints still returns a point.
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            // timeUs is ignored, and every query gets the same pair.
            return this.seekPoints;
        }
    }

    /**
     * Holds a pair of {@link SeekPoint SeekPoints}.
     */
    final class SeekPoints {

        /**
         * The first seek point.
         */
        public final SeekPoint first;
        /**
         * The second seek point.
         */
        public final SeekPoint second;

        /**
         * Creates a new instance with the given {@code seekPoint} used to define both seek points.
         */
        public SeekPoints(SeekPoint seekPoint) {
            // Both entries hold the same point, which toString then prints only once.
            this(seekPoint, seekPoint);
        }

        /**
         * Creates a new instance for two seek points.
         *
         * @param first  The first seek point.
         * @param second The second seek point.
         */
        public SeekPoints(
            SeekPoint first, SeekPoint second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SeekPoints other = (SeekPoints) obj;
            // Both points are dereferenced here and in hashCode, so neither may be null.
            return first.equals(other.first) && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            int result = first.hashCode();
            // The order matters, so swapping first and second changes the hash.
            result = 31 * result + second.hashCode();
            return result;
        }

        @Override
        public String toString() {
            String out = "[" + first;
            // A pair prints as "[p]" when both points are equal and as "[p, q]" otherwise.
            if (!first.equals(second)) {
                out += ", " + second;
            }
            out += "]";
            return out;
        }
    }

}
