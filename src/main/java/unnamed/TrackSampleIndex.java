/*
 * Per-track sample table held as four parallel arrays (offsets, sizes, timestamps and flags), plus
 * the track, a maximum sample size and a duration. The constructor requires all four arrays to
 * have the same length. It also sets bit 0x20000000 on the last sample's flags, changing the
 * caller's array in place. The two search methods use flag bit 1 to find sync samples before or
 * after a time.
 */
package unnamed;

public final class TrackSampleIndex {
    public final long[] offsets;
    public final Track format;


    public final int[] flags;
    public final int[] sizes;
    public final long[] timestamps;


    public final int maxSize;
    public final long durationUs;

    public final int sampleCount;

    public TrackSampleIndex(Track format, long[] offsets, int[] sizes, int maximumSize, long[] timestampsUs, int[] flags, long durationUs) {
        // Every array must have as many entries as timestamps, so one index addresses the same
        // sample in all four.
        Preconditions.checkArgument(sizes.length == timestampsUs.length);
        Preconditions.checkArgument(offsets.length == timestampsUs.length);
        Preconditions.checkArgument(flags.length == timestampsUs.length);
        this.format = format;
        this.offsets = offsets;
        this.sizes = sizes;
        maxSize = maximumSize;
        timestamps = timestampsUs;
        this.flags = flags;
        this.durationUs = durationUs;
        // The sample count comes from offsets, which the checks above tie to the other arrays'
        // length.
        sampleCount = offsets.length;
        if (flags.length > 0) {
            // Mark the final sample as the last one of the track
            int lastIndex = flags.length - 1;
            flags[lastIndex] |= 0x20000000;
        }
    }


    /**
     * Starts at the index the floor search returns for timeUs and walks backward to the first
     * sample with bit 1 set. If the search gives 2 and flags are [1, 0, 0, 1], it checks 2, 1 and
     * 0 and returns 0. It returns -1 if no such sample exists or the start index is negative.
     */
    public int previousSyncSample(long timeUs) {
        for (int offsetIndex = AudioUtil.binarySearchFloor(timestamps, timeUs, true,
                false); offsetIndex >= 0; offsetIndex--) {
            if ((flags[offsetIndex] & 1) != 0) {
                return offsetIndex;
            }
        }
        return -1;
    }


    /**
     * Starts at the index the ceiling search returns and walks forward to the first sample with
     * bit 1 set. From 1 with flags [1, 0, 0, 1], it returns 3. It returns -1 if the scan runs past
     * the last sample.
     */
    public int nextSyncSample(long timeUs) {
        for (int offsetIndex = AudioUtil.binarySearchCeil(timestamps, timeUs, true,
                false); offsetIndex < timestamps.length; offsetIndex++) {
            if ((flags[offsetIndex] & 1) != 0) {
                return offsetIndex;
            }
        }
        return -1;
    }
}
