/*
 * Searches a byte stream for the position of a target time by repeated interpolation. startSeek
 * builds a SeekRange from the values stored in the seek map, and each search call probes the
 * range's nextPosition with the SeekOperation, moving the lower or upper bound after each result
 * until the byte span shrinks to minSearchSize or the target is found. The searchRange field is
 * the shared state: it survives search calls that return early so the caller can reposition the
 * input, and cancelSearch clears it and releases the SeekOperation.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public abstract class BinarySearchSeeker {

  /** The {@link SeekRange} to search, or null when no search is running. */
  public SeekRange searchRange;
  /** The {@link SeekOperation} used to look for timestamps in the stream. */
  public final SeekOperation seeker;
  /** The byte range size at which the search stops. */
  public final int minSearchSize;
  /** The {@link TimestampSeekMap} to reuse. */
  public final TimestampSeekMap seekMap;

  public BinarySearchSeeker(
      TimeTransformer timeTransformer,
      SeekOperation seeker,
      long durationUs,
      long firstPageGranule,
      long firstSamplePosition,
      long firstSampleGranule,
      long earliestSampleGranule,
      long latestSampleGranule,
      int minSearchSize) {
    this.seeker = seeker;
    this.minSearchSize = minSearchSize;
    seekMap =
        new TimestampSeekMap(
            timeTransformer,
            durationUs,
            firstPageGranule,
            firstSamplePosition,
            firstSampleGranule,
            earliestSampleGranule,
            latestSampleGranule);
  }

  /**
   * startSeek must run first, or the null check throws. Returns 0 when the input already sits at
   * the chosen position, otherwise 1 after writing that position into seekPositionHolder for the
   * caller to seek to.
   */
  public int search(ExtractorInput input, PositionHolder seekPositionHolder)
      throws IOException {
    while (true) {
      SeekRange searchRange = this.searchRange;
      Intrinsics.checkNotNull(searchRange);
      long cachedPosition = searchRange.cachedPosition;
      long endPosition = searchRange.endPosition;
      long nextPosition = searchRange.nextPosition;
      // E.g. cachedPosition 1000, endPosition 1100 and minSearchSize 100 ends the search at 1000.
      if (endPosition - cachedPosition <= minSearchSize) {
        cancelSearch(false, cachedPosition);
        return finishSeek(input, cachedPosition, seekPositionHolder);
      }
      // An unreachable probe sends the caller to nextPosition without cancelling, so the next
      // search call resumes with the same bounds.
      if (!skipTo(input, nextPosition)) {
        return finishSeek(input, nextPosition, seekPositionHolder);
      }
      input.g();
      // offset holds the transformed target time that the probe looks for.
      SearchResult searchResult = seeker.seekTo(input, searchRange.offset);

      switch (searchResult.type) {
        // With no timestamp found, the search ends at the position just probed.
        case SearchResult.TYPE_NOT_FOUND:
          cancelSearch(false, nextPosition);
          return finishSeek(input, nextPosition, seekPositionHolder);
        // The probe fell before the target: the lower bound rises to the probed timestamp and
        // position, and the next probe is interpolated toward the unchanged upper bound.
        case SearchResult.TYPE_POSITION_UNDERESTIMATED:
          searchRange.start = searchResult.timestamp;
          searchRange.cachedPosition = searchResult.position;
          searchRange.nextPosition =
              SeekRange.interpolate(
                  searchRange.offset,
                  searchResult.timestamp,
                  searchRange.end,
                  searchResult.position,
                  searchRange.endPosition,
                  searchRange.approxBytesPerFrame);
          break;
        // The probe fell past the target, so the upper bound drops instead.
        case SearchResult.TYPE_POSITION_OVERESTIMATED:
          searchRange.end = searchResult.timestamp;
          searchRange.endPosition = searchResult.position;
          searchRange.nextPosition =
              SeekRange.interpolate(
                  searchRange.offset,
                  searchRange.start,
                  searchResult.timestamp,
                  searchRange.cachedPosition,
                  searchResult.position,
                  searchRange.approxBytesPerFrame);
          break;
        case SearchResult.TYPE_TARGET_SAMPLE_FOUND:
          // If this skip fails, finishSeek asks the caller to seek to the found position.
          skipTo(input, searchResult.position);
          cancelSearch(true, searchResult.position);
          return finishSeek(input, searchResult.position, seekPositionHolder);
        default:
          throw new IllegalStateException("Invalid case");
      }
    }
  }

  /**
   * Returns {@code true} if this seeker is currently being used.
   */
  public final boolean isSeeking() {
    return searchRange != null;
  }

  /** Cancels the seeking operation.  */
  public final void cancelSearch(boolean seekOperationRequired, long subsequentPosition) {
    // After this, isSeeking is false and search fails its null check until startSeek runs again.
    searchRange = null;
    seeker.release();
  }

  /**
   * Returns 0 if the input is already at {@code nextPosition}, otherwise stores the position in
   * {@code seekPositionHolder} and returns 1.
   */
  public final int finishSeek(ExtractorInput input, long nextPosition, PositionHolder seekPositionHolder) {
    if (nextPosition == input.getPosition()) {
      return 0;
    }
    seekPositionHolder.position = nextPosition;
    return 1;
  }

  /** Starts seeking.  */
  public final void startSeek(long timeUs) {
    // A repeat call for the same time keeps the already narrowed range; otherwise a fresh range is
    // seeded from the seek map and computes its first probe in its constructor.
    if (searchRange == null || searchRange.timeUs != timeUs) {
      this.searchRange =
          new SeekRange(
              timeUs,
              seekMap.timeTransformer.transform(timeUs),
              seekMap.firstPageGranule,
              seekMap.firstSamplePosition,
              seekMap.firstSampleGranule,
              seekMap.earliestSampleGranule,
              seekMap.latestSampleGranule);
    }
  }

  public final boolean skipTo(ExtractorInput input, long position)
      throws IOException {
    long bytesToSkip = position - input.getPosition();
    // Only forward skips of at most 262144 bytes happen in place, which also keeps the int cast
    // below lossless.
    if (bytesToSkip < 0 || bytesToSkip > 262144L) {
      return false;
    }
    input.h((int) bytesToSkip);
    return true;
  }

  /**
   * One probe's outcome: type picks which bound search moves, and timestamp and position give the
   * new bound or the final position.
   */
  public static final class SearchResult {

    public static final int TYPE_TARGET_SAMPLE_FOUND = 0;
    public static final int TYPE_POSITION_OVERESTIMATED = -1;
    public static final int TYPE_POSITION_UNDERESTIMATED = -2;
    public static final int TYPE_NOT_FOUND = -3;

    /**
     * Its position of -1 is never read by search, which ends at nextPosition for this type.
     */
    public static final SearchResult NO_TIMESTAMP_IN_RANGE_RESULT =
        new SearchResult(TYPE_NOT_FOUND, -9223372036854775807L, -1L);

    public final int type;
    public final long timestamp;
    public final long position;

    public SearchResult(int type, long timestamp, long position) {
      this.type = type;
      this.timestamp = timestamp;
      this.position = position;
    }

    /**
     * Builds an overestimated result, so search lowers the upper bound; continueAt builds the
     * underestimated one that raises the lower bound.
     */
    public static SearchResult positionTo(long timestamp, long position) {
      return new SearchResult(TYPE_POSITION_OVERESTIMATED, timestamp, position);
    }

    public static SearchResult endOfSearch(long position) {
      return new SearchResult(TYPE_TARGET_SAMPLE_FOUND, -9223372036854775807L, position);
    }

    public static SearchResult continueAt(long timestamp, long position) {
      return new SearchResult(TYPE_POSITION_UNDERESTIMATED, timestamp, position);
    }
  }

  /**
   * start pairs with cachedPosition and end with endPosition as the two known bounds, offset is
   * the searched value and nextPosition the next byte to probe.
   */
  public static class SeekRange {

    public final long timeUs;
    public final long offset;
    public long start;
    public long end;
    public long cachedPosition;
    public long endPosition;
    public final long approxBytesPerFrame;
    public long nextPosition;

    public SeekRange(
        long timeUs,
        long offset,
        long start,
        long end,
        long cachedPosition,
        long endPosition,
        long approxBytesPerFrame) {
      this.timeUs = timeUs;
      this.offset = offset;
      this.start = start;
      this.end = end;
      this.cachedPosition = cachedPosition;
      this.endPosition = endPosition;
      this.approxBytesPerFrame = approxBytesPerFrame;
      nextPosition = interpolate(offset, start, end, cachedPosition, endPosition, approxBytesPerFrame);
    }

    /**
     * Linearly interpolates between (start, startPosition) and (end, endPosition). E.g. target
     * 150, start 100, end 200, positions 1000 and 2000, approxBytesPerFrame 10: the estimate is 50
     * × 10 = 500, giving 1000 + 500 − 10 − 25 = 1465.
     */
    public static long interpolate(
        long target,
        long start,
        long end,
        long startPosition,
        long endPosition,
        long approxBytesPerFrame) {
      // Spans of one or less leave nothing to interpolate, and this guard also avoids a zero
      // divisor when start equals end.
      if (startPosition + 1 >= endPosition || start + 1 >= end) {
        return startPosition;
      }
      long estimatedOffset =
          (long) ((target - start) * ((float) (endPosition - startPosition) / (end - start)));
      // Step back by a frame and a twentieth of the estimate, kept inside the byte range.
      return AudioUtil.constrainValue(
          estimatedOffset + startPosition - approxBytesPerFrame - estimatedOffset / 20,
          startPosition,
          endPosition - 1);
    }
  }

  /** Converts a time in microseconds to the value that is searched for. */
  public interface TimeTransformer {

    public long transform(long usTime);
  }

  /** A {@link TimeTransformer} that returns the time unchanged. */
  public static final class IdentityTimeTransformer implements TimeTransformer {

    @Override

    public long transform(long clockUs) {
      return clockUs;
    }
  }

  /** Scans a byte stream for a given sample timestamp. */
  public interface SeekOperation {

    public SearchResult seekTo(ExtractorInput input, long offset)
        throws IOException;

    public void release();
  }

  /** A {@link SeekMap} that estimates seek positions by interpolation. */
  public static class TimestampSeekMap implements SeekMap {

    public final TimeTransformer timeTransformer;
    public final long firstPageGranule;
    public final long firstSamplePosition;
    public final long firstSampleGranule;
    public final long durationUs;
    public final long earliestSampleGranule;
    public final long latestSampleGranule;

    public TimestampSeekMap(
        TimeTransformer timeTransformer,
        long durationUs,
        long firstPageGranule,
        long firstSamplePosition,
        long firstSampleGranule,
        long earliestSampleGranule,
        long latestSampleGranule) {
      this.timeTransformer = timeTransformer;
      this.durationUs = durationUs;
      this.firstPageGranule = firstPageGranule;
      this.firstSamplePosition = firstSamplePosition;
      this.firstSampleGranule = firstSampleGranule;
      this.earliestSampleGranule = earliestSampleGranule;
      this.latestSampleGranule = latestSampleGranule;
    }

    @Override
    public boolean isSeekable() {
      return true;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
      // Uses the same transformer as startSeek and returns one seek point pairing the
      // untransformed time with the interpolated position.
      long clockGranule = timeTransformer.transform(timeUs);
      long pebrapsPosition =
          SeekRange.interpolate(
              clockGranule,
              firstPageGranule,
              firstSamplePosition,
              firstSampleGranule,
              earliestSampleGranule,
              latestSampleGranule);
      return new SeekMap.SeekPoints(new TimeAndPosition(timeUs, pebrapsPosition));
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }
  }
}
