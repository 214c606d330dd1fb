package unnamed;

import java.io.IOException;

/** Binary search seeker over the pack header timestamps of a program stream. */
public final class PsSeekMap extends BinarySearchSeeker {

  /** Creates a new instance for the given data source. */
  public PsSeekMap(
      TimestampAdjuster timestampAdjuster, long durationUs, long inputLength) {
    // The search spans times 0 to durationUs + 1 and bytes 0 to inputLength. The estimate is 188
    // bytes per frame, and the search stops once the range is under 1000 bytes.
    super(
        new BinarySearchSeeker.IdentityTimeTransformer(),
        new PsSeekerFactory(timestampAdjuster),
        durationUs,
        /* floorTimePosition= */ 0,
        /* ceilingTimePosition= */ durationUs + 1,
        /* floorBytePosition= */ 0,
        /* ceilingBytePosition= */ inputLength,
        /* approxBytesPerFrame= */ 188L,
        /* minimumSearchRange= */ 1000);
  }

  public static final class PsSeekerFactory implements BinarySearchSeeker.SeekOperation {

    /**
     * The buffer is reused across searches; release() empties it.
     */
    public final BitReader buffer;
    public final TimestampAdjuster source;

    public PsSeekerFactory(TimestampAdjuster source) {
      this.source = source;
      this.buffer = new BitReader();
    }

    @Override
    public BinarySearchSeeker.SearchResult seekTo(ExtractorInput input, long targetTimestamp) throws IOException {
      long inputPosition = input.getPosition();
      // At most 20000 bytes are scanned. At position 990000 of a 1000000-byte input only 10000 are
      // read, and the min always fits an int.
      int bytesToSearch = (int) Math.min(20000L, input.getLength() - inputPosition);
      BitReader buffer = this.buffer;
      buffer.reset(bytesToSearch);
      input.readFully(buffer.data, 0, bytesToSearch);

      // Keep track of the last timestamp found in the search range.
      // -9223372036854775807L marks an unset timestamp.
      long lastTimestamp = -9223372036854775807L;
      int lastTimestampEndPosition = -1;
      int endOfLastPackPosition = -1;

      // Four bytes are needed to read a start code.
      while (buffer.bytesLeft() >= 4) {
        if (readStartCode(buffer.data, buffer.position) != 442) {
          // The packet doesn't start with a pack header.
          buffer.skipBytes(1);
          continue;
        }

        buffer.skipBytes(4);

        long timestamp = PesTimestampReader.parsePtsTimestamp(buffer);
        if (timestamp != -9223372036854775807L) {
          long adjustedTimestamp = source.adjustTimestamp(timestamp);
          if (adjustedTimestamp > targetTimestamp) {
            if (lastTimestamp == -9223372036854775807L) {
              // First timestamp was larger than the target timestamp.
              return BinarySearchSeeker.SearchResult.positionTo(adjustedTimestamp, inputPosition);
            }

            // First timestamp larger than the target timestamp and last timestamp smaller than it.
            return BinarySearchSeeker.SearchResult.endOfSearch(
                inputPosition + lastTimestampEndPosition);
          } else if (adjustedTimestamp + 100_000 > targetTimestamp) {
            // Close enough to the target timestamp, so stop searching here.
            return BinarySearchSeeker.SearchResult.endOfSearch(inputPosition + buffer.position);
          }

          lastTimestamp = adjustedTimestamp;
          lastTimestampEndPosition = buffer.position;
        }

        // Skip to the end of the current pack.
        int limit = buffer.limit;
        skipPack:
        {
          // Each early exit jumps to the limit, which leaves no bytes and so ends the outer loop.
          if (buffer.bytesLeft() < 10) {
            buffer.setPosition(limit);
            break skipPack;
          }

          buffer.skipBytes(9);
          // Only the low 3 bits count, so 0 to 7 extra header bytes are skipped.
          int pesHeaderLength = buffer.readUnsignedByte() & 0x07;
          if (buffer.bytesLeft() < pesHeaderLength) {
            buffer.setPosition(limit);
            break skipPack;
          }

          buffer.skipBytes(pesHeaderLength);

          if (buffer.bytesLeft() < 4) {
            buffer.setPosition(limit);
            break skipPack;
          }

          int startCode = readStartCode(buffer.data, buffer.position);
          if (startCode == 443) {
            buffer.skipBytes(4);
            int systemHeaderLength = buffer.readUnsignedShort();
            if (buffer.bytesLeft() < systemHeaderLength) {
              buffer.setPosition(limit);
              break skipPack;
            }

            buffer.skipBytes(systemHeaderLength);
          }

          // Consecutive packets are consumed until a pack header, start code 441, or four bytes
          // without the 00 00 01 prefix.
          while (buffer.bytesLeft() >= 4) {
            // Skip the PES packet.
            startCode = readStartCode(buffer.data, buffer.position);
            if (startCode == 442
                || startCode == 441
                || startCode >>> 8 != 1) {
              break;
            }

            buffer.skipBytes(4);
            if (buffer.bytesLeft() < 2) {
              buffer.setPosition(limit);
              break;
            }

            int pesPacketLength = buffer.readUnsignedShort();
            // A length that runs past the buffer is clamped to the limit.
            buffer.setPosition(Math.min(buffer.limit, buffer.position + pesPacketLength));
          }
        }
        // This is where the next pack would start. continueAt resumes from here when no later
        // timestamp is found.
        endOfLastPackPosition = buffer.position;
      }

      // We reached the end of the input without finding a timestamp larger than targetTimestamp.
      return lastTimestamp != -9223372036854775807L
          ? BinarySearchSeeker.SearchResult.continueAt(lastTimestamp, inputPosition + endOfLastPackPosition)
          : BinarySearchSeeker.SearchResult.NONE;
    }

    @Override
    public void release() {
      buffer.reset(AudioUtil.EMPTY_BYTE_ARRAY);
    }
  }

  /**
   * Reads four bytes as a big-endian int. For example, 00 00 01 xx gives 0x000001xx, whose >>> 8
   * is 1. pos + 3 must lie inside data.
   */
  public static int readStartCode(byte[] data, int pos) {
    return data[pos] << 24
        | (data[pos + 1] & 0xFF) << 16
        | (data[pos + 2] & 0xFF) << 8
        | data[pos + 3] & 0xFF;
  }
}
