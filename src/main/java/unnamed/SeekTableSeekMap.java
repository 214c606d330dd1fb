package unnamed;

/**
 * Maps between byte positions and times using a table of offsets, one entry per percent of the
 * duration, each entry scaled to the range 0..256 of the data size.
 */
public final class SeekTableSeekMap implements SeekMapper {

  public final long dataStart;
  public final int headerSize;
  public final long durationUs;
  public final long dataEndPosition;
  public final long dataSize;
  public final long[] seekTable;

  /**
   * Constructs an instance.
   *
   * @param dataStart The offset of the first byte of the data.
   * @param headerSize The size of the header in bytes.
   * @param durationUs The duration in microseconds.
   * @param dataSize The size, in bytes, of the data, or -1 if unknown.
   * @param seekTable A table indexed by percentage containing scaled offsets, or {@code null} if
   *     seeking is not supported.
   */
  public SeekTableSeekMap(
      long dataStart, int headerSize, long durationUs, long dataSize, long[] seekTable) {
    this.dataStart = dataStart;
    this.headerSize = headerSize;
    this.durationUs = durationUs;
    this.seekTable = seekTable;
    this.dataSize = dataSize;
    // Set to -1 when the data size is unknown.
    this.dataEndPosition = dataSize != -1 ? dataStart + dataSize : -1;
  }

  @Override
  public boolean isSeekable() {
    return seekTable != null;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public long getTimeUs(long position) {
    long offset = position - dataStart;
    // Positions inside the header map to time 0, as does any position when there is no table.
    if (!isSeekable() || offset <= headerSize) {
      return 0;
    }
    Checks.checkNotNull(seekTable);
    // Offset on the table's 0..256 scale. For example, byte 500 of 1000 gives 128.0.
    double scaledOffset = (offset * 256.0) / dataSize;
    // Index of the last table entry not above the scaled offset.
    int seekTableIndex = AudioUtil.binarySearchFloor(seekTable, (long) scaledOffset, true, true);

    // linear interpolation between neighbouring entries of the seek table
    long leftTime = (seekTableIndex * durationUs) / 100;
    long leftOffset = seekTable[seekTableIndex];
    long rightTime = (durationUs * (seekTableIndex + 1)) / 100;
    // After the last percent, the right neighbour is the end of the data, 256.
    long rightOffset = seekTableIndex == 99 ? 256 : seekTable[seekTableIndex + 1];
    // Equal neighbours would divide by zero, so the left time is used.
    double fraction = leftOffset == rightOffset ? 0.0 : (scaledOffset - leftOffset) / (rightOffset - leftOffset);

    return Math.round(fraction * (rightTime - leftTime)) + leftTime;
  }

  @Override
  public SeekMapping.SeekPoints getSeekPoints(long timeUs) {
    if (!isSeekable()) {
      // Without a table, the only seek point is the first byte after the header, at time 0.
      TimeAndPosition startPoint = new TimeAndPosition(0, dataStart + headerSize);
      return new SeekMapping.SeekPoints(startPoint);
    }
    timeUs = AudioUtil.clamp(timeUs, 0, durationUs);
    // For example, 30 s of 120 s gives 25.0, which selects entries 25 and 26.
    double percentDuration = timeUs * 100.0 / durationUs;
    double percentOffset = 0.0;
    if (!(percentDuration <= 0.0)) {
      if (percentDuration >= 100.0) {
        percentOffset = 256.0;
      } else {
        int seekTableIndex = (int) percentDuration;
        Checks.checkNotNull(seekTable);
        long[] seekTable = this.seekTable;
        double a = seekTable[seekTableIndex];
        double b = seekTableIndex == 99 ? 256.0 : seekTable[seekTableIndex + 1];
        // linear interpolation in-between entries of the seek table
        percentOffset = a + (percentDuration - seekTableIndex) * (b - a);
      }
    }

    // interpolation might result in out of range positions
    long offset = AudioUtil.clamp(Math.round(percentOffset / 256.0 * dataSize), headerSize, dataSize - 1);
    TimeAndPosition firstPoint = new TimeAndPosition(timeUs, dataStart + offset);
    return new SeekMapping.SeekPoints(firstPoint);
  }

  @Override
  public long getDataEndPosition() {
    return dataEndPosition;
  }
}
