/*
 * Answers seek queries from two arrays of equal length. A query time is looked up in values by a
 * floor binary search and paired with timestampsUs at the same index. Without data, the map is not
 * seekable and returns a single zero point.
 */
package unnamed;

public final class SeekMap3 implements SeekMap {
    public final boolean hasData;
    public final long durationUs;
    public final long[] timestampsUs;
    public final long[] values;

    public SeekMap3(long[] timestampsUs, long[] values, long durationUs) {
        // Arrays of different lengths fail this check.
        Checks.checkArgument(timestampsUs.length == values.length);
        int length = values.length;
        hasData = length > 0;
        // Values {100, 200} become {0, 100, 200}, and timestampsUs gains a leading 0 in the same
        // way. Arrays that start at 0 or below are kept as passed.
        if (hasData && values[0] > 0) {
            this.timestampsUs = new long[length + 1];
            this.values = new long[length + 1];
            System.arraycopy(timestampsUs, 0, this.timestampsUs, 1, length);
            System.arraycopy(values, 0, this.values, 1, length);
        } else {
            this.timestampsUs = timestampsUs;
            this.values = values;
        }
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return hasData;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (!hasData) {
            return new SeekMap.SeekPoints(TimeAndPosition.ZERO);
        }
        int index = AudioUtil.binarySearchFloor(values, timeUs, true, true);
        TimeAndPosition firstSeekPoint = new TimeAndPosition(values[index], timestampsUs[index]);
        // An exact match or the last entry yields one point; otherwise the next entry is added as
        // a second point. For example, with values {0, 100, 200} and a search index of 1 for 150,
        // the points are 100 and 200.
        if (values[index] == timeUs || index == values.length - 1) {
            return new SeekMap.SeekPoints(firstSeekPoint);
        } else {
            return new SeekMap.SeekPoints(
                    firstSeekPoint,
                    new TimeAndPosition(values[index + 1], timestampsUs[index + 1]));
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
