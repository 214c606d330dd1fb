/*
 * Maps a playback time to byte positions using four parallel arrays with one entry per chunk:
 * size, byte offset, duration and start time in microseconds. The constructor derives the total
 * duration from the last chunk. getSeekPoints finds the floor entry in timesUs with
 * SearchUtils.binarySearchFloor and returns that chunk, plus the following chunk when the
 * requested time falls after its start. isSeekable always returns true.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements SeekMap {
  public final int[] sizes;
  
  /**
   * Byte position of each chunk, paired with its start time in every seek point.
   */
  public final long[] offsets;
  
  public final long[] durationsUs;
  
  /**
   * Start time of each chunk in microseconds, which must be ascending for the binary search to
   * hold.
   */
  public final long[] timesUs;
  
  /**
   * Taken from sizes.length, and the other arrays are indexed up to this count, so each must hold
   * at least that many entries.
   */
  public final int length;
  
  public final long durationUs;
  
  @Override
  public boolean isSeekable() {
    return true;
  }
  
  /**
   * Total duration is the last chunk's start plus its duration: times {0, 2000000} and durations
   * {2000000, 1500000} give 3500000. With zero chunks it is 0.
   */
  public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;
    this.length = sizes.length;
    if (this.length > 0) {
      this.durationUs = durationsUs[this.length - 1] + timesUs[this.length - 1];
    } else {
      this.durationUs = 0L;
    } 
  }
  
  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    int i = SearchUtils.binarySearchFloor(this.timesUs, timeUs, true, true);
    TimeAndPosition timeAndPosition = new TimeAndPosition(this.timesUs[i], this.offsets[i]);
    // A single seek point is returned when the floor chunk starts at or after timeUs, or when it
    // is the last chunk and no next entry exists. Otherwise the two points bracket timeUs.
    if (this.timesUs[i] >= timeUs || i == this.length - 1)
      return new SeekMap.SeekPoints(timeAndPosition); 
    TimeAndPosition timeAndPosition1 = new TimeAndPosition(this.timesUs[i + 1], this.offsets[i + 1]);
    return new SeekMap.SeekPoints(timeAndPosition, timeAndPosition1);
  }
  
  @Override
  public long getDurationUs() {
    return this.durationUs;
  }
  
  @Override
  public String toString() {
    int length = this.length;
    String sizesString = Arrays.toString(this.sizes);
    String offsetsString = Arrays.toString(this.offsets);
    String timesString = Arrays.toString(this.timesUs);
    String durationsString = Arrays.toString(this.durationsUs);
    // Presized by StringSizes.addLength from the four array strings and a base of 71, so appending
    // seldom grows the builder.
    StringBuilder stringBuilder = new StringBuilder(StringSizes.addLength(durationsString, StringSizes.addLength(timesString, StringSizes.addLength(offsetsString, StringSizes.addLength(sizesString, 71)))));
    stringBuilder.append("ChunkIndex(length=");
    stringBuilder.append(length);
    stringBuilder.append(", sizes=");
    stringBuilder.append(sizesString);
    PairAppender.append(stringBuilder, ", offsets=", offsetsString, ", timeUs=", timesString);
    return BuilderFinisher.appendAndToString(stringBuilder, ", durationsUs=", durationsString, ")");
  }
}
