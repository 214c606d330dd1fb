/*
 * SeekMap extension adding a seek-position mapping and a second duration getter, with
 * UnseekableMap as a fixed implementation.
 */
package unnamed;

public interface SeekMap2 extends SeekMap {
    long getSeekPositionUs(long timeUs);

    long getDurationUs2();

    class UnseekableMap extends ConstantSeekMap implements SeekMap2 {
        public UnseekableMap() {
            super(-9223372036854775807L, 0L);
        }

        @Override
        public long getDurationUs2() {
            // Duration is always -1 here, and every seek maps to position 0.
            return -1L;
        }

        @Override
        public long getSeekPositionUs(long timeUs) {
            return 0;
        }
    }
}
