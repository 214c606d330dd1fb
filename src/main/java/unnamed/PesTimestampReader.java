/*
 * Holds state for reading PES timestamps and provides three helpers. A static decoder copies a
 * 9-byte header and extracts a timestamp from it without moving the buffer. A reset empties the
 * buffer and rewinds the input's peek position. The third helper reads a big-endian int.
 */
package unnamed;

final public class PesTimestampReader {
    public final TimestampAdjuster timestampAdjuster;
    public final ParsableByteArray dataBuffer;
    public boolean foundFirstTimestamp;
    public long firstTimestamp = -9223372036854775807L;
    public boolean foundSecondTimestamp;
    public long lastTimestamp = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;
    public boolean seenPacketStart;

    public static long parsePtsTimestamp(ParsableByteArray packet) {
        int offset = packet.position;
        // Having fewer than 9 bytes left returns the same value as a failed marker check, so a
        // caller cannot tell the two cases apart.
        if (packet.bytesLeft() < 9) {
            return -9223372036854775807L;
        } else {
            byte[] data = new byte[9];
            System.arraycopy(packet.data, packet.position, data, 0, 9);
            packet.position += 9;
            // This restores the starting position, so the buffer is left where it was and only the
            // local copy is parsed.
            packet.setPosition(offset);
            // marker bits must be set for a valid timestamp
            if (((data[0] & 196) == 68) && ((data[2] & 4) == 4) && ((data[4] & 4) == 4) && ((data[5] & 1) == 1) && ((data[8] & 3) == 3)) {
                long pts = (data[0] & 0x38L) >> 3 << 30 | (long)(data[0] & 3) << 28 | (long)(data[1] & 255) << 20
                        | (long)(data[2] & 248) >> 3 << 15 | (long)(data[2] & 3) << 13 | (long)(data[3] & 255) << 5;
                pts |= (long)(data[4] & 248) >> 3;
                return pts;
            } else {
                return -9223372036854775807L;
            }
        }
    }

    public PesTimestampReader() {
        this.timestampAdjuster = new TimestampAdjuster(0L);
        this.dataBuffer = new ParsableByteArray();
    }

    public final int consumeHeader(ExtractorInput input) {
        this.dataBuffer.reset(QuantizerUtils.EMPTY);
        this.seenPacketStart = true;
        input.resetPeekPosition();
        return 0;
    }

    public final int readBigEndianInt(byte[] b, int off) {
        // Masking with 255 stops sign extension; for example, the bytes 00 00 01 02 give 258.
        int i = (b[off] & 255) << 24;
        i |= (b[off + 1] & 255) << 16;
        i |= (b[off + 2] & 255) << 8;
        i |= (b[off + 3] & 255);
        return i;
    }
}
