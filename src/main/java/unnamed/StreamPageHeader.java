package unnamed;

import java.io.IOException;

/**
 * A container for header data for an OGG stream reader.
 */
public final class StreamPageHeader {

    /**
     * The header type flags byte, as read from the page.
     */
    public int headerType;
    /** The granule position. */
    public long granulePosition;
    /** The number of page segments in the page. */
    public int pageSegmentCount;
    /** The size of the header. */
    public int headerSize;
    /** The total size of the segment table and the following data body. */
    public int payloadSize;

    /** The sizes of the lacing values in the segment table. */
    public final int[] segmentSizes = new int[0xFF];

    /**
     * 255 bytes holds the largest possible segment table, because the segment count is a single
     * byte.
     */
    public final BitReader buffer;

    public StreamPageHeader() {
        buffer = new BitReader(0xFF);
    }

    /**
     * Resets the header, setting all fields to default values.
     */
    public void reset() {
        headerType = 0;
        granulePosition = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        payloadSize = 0;
    }

    /**
     * Peeks an Ogg page header and updates this {@link StreamPageHeader}.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param quiet Whether to return {@code false} instead of throwing on an unsupported revision;
     *     also passed on to the reads.
     * @return Whether a page header was read.
     * @throws IOException If reading data fails or the stream is invalid.
     */
    public boolean populate(ExtractorInput input, boolean quiet)
        throws IOException {
        reset();

        // The fixed part of an Ogg page header is 27 bytes, up to and including the segment count.
        buffer.reset(/* limit= */ 27);
        if (!ExtractorUtil.tryReadFully(input, buffer.data, 0, 27, quiet)
            || buffer.readUnsignedInt() != 0x4F676753 /* OggS */) {
            return false;
        }

        // Only revision 0 is accepted. quiet decides whether to return false or throw.
        int revision = buffer.readUnsignedByte();
        if (revision != 0) {
            if (!quiet) {
                throw ParserException.create("unsupported bit stream revision");
            }
            return false;
        }

        headerType = buffer.readUnsignedByte();
        granulePosition = 0;
        for (int i = 0; i < 8; i++) {
            granulePosition |= (long) buffer.readUnsignedByte() << (8 * i);
        }

        // skipping streamSerialNumber, pageSequenceNumber, checksum
        buffer.skipInt(); // streamSerialNumber
        buffer.skipInt(); // pageSequenceNumber
        buffer.skipInt(); // checksum

        pageSegmentCount = buffer.readUnsignedByte();

        // For example, 3 segments give a 30-byte header.
        headerSize = 27 + pageSegmentCount;

        buffer.reset(pageSegmentCount);
        if (!ExtractorUtil.tryReadFully(input, buffer.data, 0, pageSegmentCount, quiet)) {
            return false;
        }
        // Each lacing value is 0 to 255, so the payload is at most 255 * 255 = 65025 bytes.
        for (int i = 0; i < pageSegmentCount; i++) {
            segmentSizes[i] = buffer.readUnsignedByte();
            payloadSize += segmentSizes[i];
        }
        return true;
    }

    /**
     * Advances the input to the next "OggS" capture pattern.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param limit The position to stop at, or -1 for no limit.
     * @return Whether the capture pattern was found before the limit.
     * @throws IOException If peeking/reading from the input fails.
     */
    public boolean skipToNextPage(ExtractorInput input, long limit) throws IOException {
        // Requires no pending peek, so the scan starts at the read position.
        Preconditions.checkArgument(input.getPosition() == input.getPeekPosition());
        buffer.reset(4);
        // Tests 4-byte windows one byte apart. The limit test keeps a whole window before limit.
        while (limit == -1L
            || input.getPosition() + 4 < limit) {
            if (!ExtractorUtil.tryReadFully(input, buffer.data, 0, 4, true)) {
                break;
            }
            buffer.setPosition(0);
            if (buffer.readUnsignedInt() == 0x4F676753) {
                input.resetPeekPosition();
                return true;
            } else {
                input.resetPeekPosition();
                input.skip(1);
            }
        }
        // No pattern was found. The input is skipped up to limit, or to the end of input when skip
        // returns -1.
        while ((limit == -1L
            || input.getPosition() < limit)
            && input.skip(1) != -1) {
            // Do nothing.
        }
        return false;
    }
}
