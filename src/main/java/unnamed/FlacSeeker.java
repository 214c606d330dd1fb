/*
 * Fits FLAC into a binary-search seeker. The constructor gives BinarySearchSeeker the stream
 * duration, the sample range, the input bounds and a frame-size estimate. FrameSearcher probes the
 * input near a guessed byte position to find where a frame starts and which sample it begins at.
 * seekTo finds that frame and the next one, then tells the search to stop, move forward or move
 * back. Scanning moves only the peek position, so the read position stays where the caller left
 * it.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

/**
 * Seeks an offset within Flac stream.
 */
public final class FlacSeeker extends BinarySearchSeeker {

  public FlacSeeker(
          FlacStreamInfo streamInfo,
          int firstFramePosition,
          long inputLength,
          long inputPosition
  )
  {
    // The sample range runs from 0 to totalSamples, and the last argument is the smallest frame
    // size, never below 6 bytes. Estimate examples: min 1000 and max 3000 give 2001; with no frame
    // sizes, fixed 4096-sample blocks, 2 channels and 16 bits give 4096*2*16/8+64 = 16448.
    super(
            new CallbackAdapter(Objects.requireNonNull(streamInfo)),
            new FrameSearcher(streamInfo, firstFramePosition),
            streamInfo.getDuration(),
            0L,
            streamInfo.totalSamples,
            inputLength,
            inputPosition,
            // Average frame size plus one, or an estimate from block size, channels and sample bits.
            (streamInfo.maxFrameSize > 0
                    ? ((long) streamInfo.maxFrameSize + streamInfo.minFrameSize) / 2L + 1L
                    : (streamInfo.minBlockSize == streamInfo.maxBlockSize && streamInfo.minBlockSize > 0
                            ? streamInfo.minBlockSize
                            : 4096L)
                            * streamInfo.channels
                            * streamInfo.bitsPerSample
                            / 8L
                            + 64L),
            Math.max(6, streamInfo.minFrameSize));
  }

  /** Searches for the flac frame containing the given time. */
  public static final class FrameSearcher implements SeekOperation {
    public final FlacStreamInfo streamInfo;
    public final int firstFramePosition;
    /**
     * Reused for every scan; readHeader fills in its sampleNumber when a header is accepted.
     */
    public final FrameHeaderReader.SampleHolder frameInfoHolder;


    public FrameSearcher(FlacStreamInfo streamInfo, int firstFramePosition) {
      this.streamInfo = streamInfo;
      this.firstFramePosition = firstFramePosition;
      this.frameInfoHolder = new FrameHeaderReader.SampleHolder();
    }

    /**
     * Peeks forward to the next valid frame header and returns its sample number,
     * or the total sample count when the end of input is reached.
     */
    public final long scanForFrame(ElementaryStreamReader input) throws IOException {
      // Stops 6 bytes before the end, so a 2-byte peek and a header probe always start inside the
      // input.
      while (input.getPeekPosition() < input.getLength() - 6L) {
        FlacStreamInfo info = streamInfo;
        int marker = firstFramePosition;
        FrameHeaderReader.SampleHolder holder = this.frameInfoHolder;
        long peekPosition = input.getPeekPosition();
        byte[] header = new byte[2];
        boolean found = false;
        input.peekFully(header, 0, 2);
        // The two bytes are read big-endian, so 0xFF then 0xF8 give 0xFFF8, and that value is
        // compared with firstFramePosition.
        if (((header[0] & 0xff) << 8 | header[1] & 0xff) != marker) {
          input.resetPeekPosition();
          // Resetting goes back to the read position, and the advance restores the peek to where
          // this candidate started, so the advance(1) below moves on by exactly one byte.
          input.advancePeekPosition((int) (peekPosition - input.getPosition()));
        } else {
          ByteArrayReader buffer = new ByteArrayReader(16);
          System.arraycopy(header, 0, buffer.data, 0, 2);
          // Up to 14 more bytes are peeked after the two copied ones, and the limit keeps
          // readHeader within what was actually read.
          buffer.setLimit(ExtractorReads.peekToLimit(input, buffer.data, 2, 14));
          input.resetPeekPosition();
          input.advancePeekPosition((int) (peekPosition - input.getPosition()));
          found = FrameHeaderReader.readHeader(buffer, info, marker, holder);
        }
        if (found) {
          break;
        }
        input.advancePeekPosition(1);
      }
      // At the end of input the peek is parked at the end and totalSamples is returned, so callers
      // treat it as a frame past the last sample.
      if (input.getPeekPosition() >= input.getLength() - 6L) {
        input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
        return streamInfo.totalSamples;
      }
      return frameInfoHolder.sampleNumber;
    }

    @Override
    public SearchResult seekTo(ElementaryStreamReader input, long targetTimePositionUs)
        throws IOException {
      long previousPosition = input.getPosition();
      long frameStartPosition = scanForFrame(input);
      long currentPosition = input.getPeekPosition();
      // Skipping at least max(6, minFrameSize) bytes keeps the second scan from matching the same
      // header again.
      input.advancePeekPosition(Math.max(6, streamInfo.minFrameSize));
      long nextFramePosition = scanForFrame(input);
      long nextFrameStartPosition = input.getPeekPosition();
      // Example: frames begin at samples 4096 and 8192. A target of 5000 ends the search at this
      // frame's byte offset. A target of 9000 continues from 8192 and the next frame's offset. A
      // target of 1000 moves back, bounded by 4096 and the earlier read position.
      if (frameStartPosition <= targetTimePositionUs && nextFramePosition > targetTimePositionUs) {
        return SearchResult.endOfSearch(currentPosition);
      } else if (nextFramePosition <= targetTimePositionUs) {
        return SearchResult.continueAt(nextFramePosition, nextFrameStartPosition);
      } else {
        return SearchResult.positionTo(frameStartPosition, previousPosition);
      }
    }

    @Override
    public void release() {
      SeekOperationDefaults.release(this);
    }


  }
}
