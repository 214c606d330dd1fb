package unnamed;

/**
 * Internal class to read H.264/AVC samples.
 */
public final class AvcVideoReader extends AbstractWriter {
    /**
     * Byte length of each NAL unit length prefix, taken from the decoder configuration record.
     */
    public int nalLengthSize;

    public final BitReader nalStartCode;
    public final BitReader nalLengthBuffer;

    public boolean hasSps;
    public boolean hasWrittenFrame;
    public int frameType;

    public AvcVideoReader(SampleOutput output) {
        super(output);
        nalStartCode = new BitReader(NalStartCodes.START_CODE);
        // Four bytes, so that any prefix length up to 4 can be read as one big-endian int.
        nalLengthBuffer = new BitReader(4);
    }

    @Override
    public boolean isWritable(BitReader data) throws WriteRejectedException {
        // The high nibble is the frame type and the low nibble is the codec id. Only codec id 7 is
        // accepted.
        int header = data.readUnsignedByte();
        int frameType = (header >> 4) & 0x0F;
        int videoCodec = (header & 0x0F);
        if (videoCodec != 7) {
            throw new WriteRejectedException(StringBuilders.concat(39, "Video format not supported: ", videoCodec));
        }
        this.frameType = frameType;
        // A frame type of 5 makes the packet unwritable.
        return frameType != 5;
    }

    @Override
    public boolean fitsWithin(BitReader data, long timeUs) throws ParseFailureException {
        int packetType = data.readUnsignedByte();
        // A 24-bit signed offset in milliseconds. The shifts sign-extend the first byte, so FF FF
        // FE gives -2, which adds -2000 microseconds.
        int compositionTimeOffset = ((data.readUnsignedByte() << 24) >> 8) | (data.readUnsignedByte() << 8) | data.readUnsignedByte();
        timeUs += compositionTimeOffset * 1000L;

        // Only the first configuration packet is used. Later ones, and frames that arrive before
        // any configuration, are dropped.
        if (packetType == 0 && !hasSps) {
            BitReader videoSequence = new BitReader(new byte[data.bytesLeft()]);
            data.readBytes(videoSequence.data, 0, data.bytesLeft());
            com.google.android.exoplayer2.video.a config = com.google.android.exoplayer2.video.a.b(videoSequence);
            nalLengthSize = config.b;

            // output video format.
            VideoFormat.FormatBuilder format = new VideoFormat.FormatBuilder();
            format.sampleMimeType = "video/avc";
            format.codecs = config.f;
            format.width = config.c;
            format.height = config.d;
            format.pixelWidthHeightRatio = config.e;
            format.initializationData = config.a;
            VideoFormat videoFormat = format.build();
            // The format is sent once, before any sample data.
            output.format(videoFormat);

            hasSps = true;

            return false;
        } else if (packetType == 1 && hasSps) {
            boolean keyFrame = frameType == 1;
            // Frames before the first key frame are skipped, so decoding starts from a key frame.
            if (hasWrittenFrame || keyFrame) {
                // Zero the top three bytes of the array that we'll use to parse nal unit lengths,
                // in case they're only 1 or 2 bytes long.
                final byte[] lengthArray = nalLengthBuffer.data;
                lengthArray[0] = 0;
                lengthArray[1] = 0;
                lengthArray[2] = 0;
                // The prefix goes at the end of the buffer. With a size of 2, bytes 2 and 3 are
                // filled and the zeroed bytes 0 and 1 keep the value right.
                int nalUnitLengthFieldLengthDiff = 4 - nalLengthSize;
                // NAL units are length delimited, but the decoder requires start code delimited units.
                // Loop until we've written the sample to the track output, replacing length delimiters with
                // start codes as we encounter them.
                int outputSize = 0;
                while (data.bytesLeft() > 0) {
                    // Read the NAL unit length
                    data.readBytes(
                            nalLengthBuffer.data,
                            nalUnitLengthFieldLengthDiff,
                            nalLengthSize);
                    nalLengthBuffer.setPosition(0);
                    int nalUnitLength = nalLengthBuffer.readUnsignedIntToInt();
                    // Write a start code for the current NAL unit.
                    nalStartCode.setPosition(0);
                    output.sampleData(nalStartCode, 4);
                    // Write the NAL unit itself.
                    output.sampleData(data, nalUnitLength);
                    // Every NAL unit grows by 4 bytes. Units of 10 and 20 bytes give an output
                    // size of 38.
                    outputSize += 4 + nalUnitLength;
                }

                // output samples.
                output.sampleMetadata(timeUs, keyFrame ? 1 : 0, outputSize, 0, null);
                hasWrittenFrame = true;
                return true;
            }
        }
        return false;
    }
}
