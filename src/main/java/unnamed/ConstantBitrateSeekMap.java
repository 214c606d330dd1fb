package unnamed;

/** A constant bitrate seek map. */
public class ConstantBitrateSeekMap implements SeekMap {

  public final long firstFrameOffset;
  public final int bitrate;
  public final long dataEnd;
  public final int blockSize;
  public final boolean isCbr;

  public final long durationUs;
  public final long dataSize;

  /**
   * @param dataEnd The byte index of the end of the data (exclusive), or -1 if unknown.
   * @param firstFrameOffset The byte offset of the first frame in the stream.
   * @param bitrate The bitrate of the stream.
   * @param blockSize The size of a seekable block in bytes, or -1 for a block size of 1.
   * @param isCbr {@code true} if seeking is allowed even when the data end is unknown.
   */
  public ConstantBitrateSeekMap(
      long dataEnd, long firstFrameOffset, int bitrate, int blockSize, boolean isCbr) {
    this.dataEnd = dataEnd;
    this.firstFrameOffset = firstFrameOffset;
    // A block size of -1 becomes 1, so seek positions are byte-granular.
    this.blockSize = blockSize == -1 ? 1 : blockSize;
    this.bitrate = bitrate;
    this.isCbr = isCbr;
    // With an unknown end, the size stays -1 and the duration gets the fixed negative value; only
    // isCbr then keeps the stream seekable.
    if (dataEnd == -1) {
      dataSize = -1;
      durationUs = -9223372036854775807L;
    } else {
      dataSize = dataEnd - firstFrameOffset;
      durationUs = computeTimeUs(dataEnd, firstFrameOffset, bitrate);
    }
  }

  /**
   * Calculates the duration of a stream of a given length and bitrate.
   *
   * @param streamLength The length of the stream in bytes.
   * @param firstFrameOffset The byte offset of the first frame in the stream.
   * @param bitrate The bitrate in bits per second.
   * @return The duration of the stream in microseconds.
   */
  public static long computeTimeUs(long streamLength, long firstFrameOffset, int bitrate) {
    // Bytes after the first frame times 8, over the bitrate: 16000 bytes at 128000 bit/s give
    // 1000000 us. A bitrate of 0 throws ArithmeticException.
    return Math.max(0L, streamLength - firstFrameOffset) * 8L * 1000000L / bitrate;
  }

  /**
   * Returns the duration of this stream up until the given position, in microseconds.
   *
   * @param position A file position, in bytes.
   * @return The duration of this stream up until the given position, in microseconds.
   */
  public long getTimeUsAtPosition(long position) {
    return computeTimeUs(position, firstFrameOffset, bitrate);
  }

  @Override
  public boolean isSeekable() {
    return dataSize != -1 || isCbr;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    if (dataSize == -1 && !isCbr) {
      // If the content length is unset, then we can't support seeking. We set the seek
      // position to the first frame offset as it's the only thing we know.
      TimeAndPosition timeAndPosition = new TimeAndPosition(0, firstFrameOffset);
      return new SeekMap.SeekPoints(timeAndPosition);
    }
    // Converts time to a byte offset from the first frame, then rounds down to a block multiple:
    // 1000000 us at 128000 bit/s is 16000, which becomes 15846 for blocks of 417.
    long blockNumber = (timeUs * bitrate / 8000000L);
    long blockCount = blockSize;
    long blockIndex = blockNumber / blockCount * blockCount;

    long position = firstFrameOffset;
    if (dataSize != -1) {
      // Ensure seek position is within bounds.
      blockIndex = Math.min(blockIndex, dataSize - blockCount);
    }
    // The min above caps the result at the start of the last full block; this max sends negative
    // results, from negative times or data smaller than a block, to the first frame.
    blockIndex = Math.max(blockIndex, 0);
    position += blockIndex;
    long seekTimeUs = getTimeUsAtPosition(position);
    TimeAndPosition timeAndPosition = new TimeAndPosition(seekTimeUs, position);
    // If the chosen block starts before the requested time and the next block begins before
    // dataEnd, that block is offered as a second seek point.
    if (dataSize != -1 && seekTimeUs < timeUs) {
      if (position + blockSize < dataEnd) {
        long secondSeekPosition = position + blockSize;
        long secondSeekTimeUs = getTimeUsAtPosition(secondSeekPosition);
        TimeAndPosition secondTimeAndPosition =
                new TimeAndPosition(secondSeekTimeUs, secondSeekPosition);
        return new SeekMap.SeekPoints(timeAndPosition, secondTimeAndPosition);
      }
    }
    return new SeekMap.SeekPoints(timeAndPosition);

  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }
}
