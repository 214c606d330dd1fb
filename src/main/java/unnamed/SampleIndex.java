/*
 * Holds a per-sample table of times, sizes, offsets and flags in parallel arrays indexed by sample
 * number, and finds the nearest sync sample on either side of a given time. The constructor also
 * tags the final sample in the caller's flags array.
 */
package unnamed;

public final class SampleIndex {
    public final SampleFormat format;
    public final long[] timesUs;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] offsets;
    public final int[] flags;
    public final long durationUs;
    public final int length;

    public SampleIndex(SampleFormat format, long[] timesUs, int[] sizes, int maximumSize, long[] offsets, int[] flags, long durationUs) {
        // All four arrays must have equal length, so one index addresses the same sample in each;
        // length is then the sample count.
        Preconditions.checkArgument(sizes.length == offsets.length);
        Preconditions.checkArgument(timesUs.length == offsets.length);
        Preconditions.checkArgument(flags.length == offsets.length);
        this.format = format;
        this.timesUs = timesUs;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.offsets = offsets;
        this.flags = flags;
        this.durationUs = durationUs;
        length = timesUs.length;

        // Skipped for an empty table; the passed-in flags array is modified in place, not copied.
        if (flags.length > 0) {
            // Flag the final sample.
            flags[flags.length - 1] |= 0x20000000;
        }
    }

    public int floorSyncIndex(long timeUs) {
        // Starts at the index binarySearchFloor returns for timeUs and walks toward lower indices
        // until a sample with bit 1 set, returning -1 once it passes index 0.
        for (int syncIndex = AudioUtil.binarySearchFloor(timesUs, timeUs, true, false);
             syncIndex >= 0; syncIndex--) {
            // Bit 1 marks a sync sample.
            if ((flags[syncIndex] & 1) != 0) {
                return syncIndex;
            }
        }
        return -1;
    }

    public int ceilingSyncIndex(long timeUs) {
        // Mirrors floorSyncIndex, walking toward higher indices from the binarySearchCeil result
        // and returning -1 once past the last sample.
        for (int syncIndex = AudioUtil.binarySearchCeil(timesUs, timeUs, true, false);
             syncIndex < offsets.length; syncIndex++) {
            if ((flags[syncIndex] & 1) != 0) {
                return syncIndex;
            }
        }
        return -1;
    }
}
