/*
 * Splits an MPEG-2 video stream, fed in chunks, into timed samples. Every byte is written to the
 * track output at once, and picture (0) or sequence header (179) start codes mark where samples
 * begin and end. Until the format is known, the sequence header and an optional 181 extension are
 * collected in a NalBuffer, then parsed into width, height, pixel aspect ratio and frame duration.
 * With a sampleOutput, units with start code 0xb2 are gathered by a NalUnitReader and handed on
 * with the current frame time. createTracks must run before consume, and startPacket supplies the
 * time for the next frame.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

/**
 * Extracts frames from a MPEG-2 byte stream.
 */
public final class VideoFrameReader implements ElementaryStreamReader {

    /**
     * Indexed by the frame rate code minus 1; for example, code 1 gives 24000/1001 ≈ 23.976 and
     * code 3 gives 25.0.
     */
    public static final double[] FRAME_RATES = new double[] {
            24.0 * 1000.0 / 1001.0,
            24.0,
            25.0,
            30.0 * 1000.0 / 1001.0,
            30.0,
            50.0,
            60.0 * 1000.0 / 1001.0,
            60.0,
    };
    /**
     * Prefix match state passed to NalUnitUtil.findNalUnit on every call and cleared only in
     * resetState, so it carries across chunk boundaries.
     */
    public final boolean[] startCodeState;

    public final SampleOutput sampleOutput;
    /**
     * Collects the sequence header and its extension; after configParsed is set nothing more is
     * appended.
     */
    public final NalBuffer nalBuffer;
    /**
     * Present only when a sampleOutput was given, as is scratch; both are null otherwise and every
     * use is guarded.
     */
    public final NalUnitReader nalReader;
    public final BitReader scratch;

    public String formatId;
    /**
     * Set by createTracks; consume checks it is non-null before doing anything.
     */
    public TrackOutput trackOutput;

    // -9223372036854775807L marks an unset time.
    public long pendingTimeUs;

    // Current state
    public long currentTimeUs;
    /**
     * Running count of bytes written to trackOutput across all consume calls; sample sizes and
     * start positions are differences of this count.
     */
    public long totalBytes;
    /**
     * Value of totalBytes at the prefix of the start code that opened the current frame.
     */
    public long frameStartPosition;
    /**
     * Stays false until the first picture or sequence header start code after a reset.
     */
    public boolean frameStarted;
    /**
     * True when the most recent picture or sequence header start code was a picture start (0);
     * only then is a pending sample committed.
     */
    public boolean lastWasPictureStart;
    /**
     * Set by start code 184 within the current frame and cleared when a new frame opens; it is
     * committed as flag 1.
     */
    public boolean keyframe;
    /**
     * resetState leaves this set, so the format and frame duration are parsed only once per
     * reader.
     */
    public boolean configParsed;
    /**
     * Microseconds per frame from the sequence header, or 0 when the frame rate code is out of
     * range; used to extrapolate frame times.
     */
    public long frameDurationUs;

    public VideoFrameReader(SampleOutput sampleOutput) {
        this.sampleOutput = sampleOutput;

        startCodeState = new boolean[4];
        nalBuffer = new NalBuffer(128);
        if (sampleOutput != null) {
            nalReader = new NalUnitReader(0xb2, 128);
            scratch = new BitReader();
        } else {
            nalReader = null;
            scratch = null;
        }
        pendingTimeUs = -9223372036854775807L;
        currentTimeUs = -9223372036854775807L;
    }

    @Override
    public void resetState() {
        // Clears scanning, buffers and times, but keeps configParsed, frameDurationUs,
        // lastWasPictureStart and keyframe.
        NalUnitUtil.clearPrefixFlags(startCodeState);
        nalBuffer.isFilling = false;
        nalBuffer.length = 0;
        nalBuffer.headerOffset = 0;
        if (nalReader != null) {
            nalReader.reset();
        }
        totalBytes = 0;
        frameStarted = false;
        pendingTimeUs = -9223372036854775807L;
        currentTimeUs = -9223372036854775807L;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        // The id is generated first because the format and track ids below are read from the
        // generator afterwards.
        idGenerator.generateNewId();
        formatId = idGenerator.getFormatId();
        trackOutput = extractorOutput.track(idGenerator.getTrackId(), 2);
        if (sampleOutput != null) {
            // The user-data reader creates its own tracks from the same generator.
            sampleOutput.createTracks(extractorOutput, idGenerator);
        }
    }

    @Override
    public void startPacket(long pesTimeUs, int flags) {
        // Only the time is kept and the flags are ignored; the time is applied at the next frame
        // that opens.
        pendingTimeUs = pesTimeUs;
    }

    @Override
    public void consume(BitReader data) {
        Preconditions.checkNotNull(trackOutput);
        int offset = data.position;
        int limit = data.limit;
        final byte[] dataArray = data.data;

        // Append the data to the buffer.
        totalBytes += data.bytesLeft();
        // The whole chunk goes to the track before scanning, so samples are later defined by byte
        // counts rather than copied.
        trackOutput.appendData(data, data.bytesLeft());

        // Scan the appended data, processing MPEG start codes if found.
        while (true) {
            // Returns the offset of the next 00 00 01 prefix, or limit if there is none. The
            // offset can lie before offset when the prefix began in an earlier chunk.
            int nalOffset = NalUnitUtil.findNalUnit(dataArray, offset, limit, startCodeState);
            if (nalOffset == limit) {
                // We've scanned to the end of the data. Keep the rest in the buffers until the next
                // start code is found.
                if (!configParsed) {
                    // Bytes after the last start code stay in the buffers, to be completed by
                    // later chunks.
                    nalBuffer.append(dataArray, offset, limit);
                }
                if (nalReader != null) {
                    nalReader.appendBuffer(dataArray, offset, limit);
                }
                return;
            }

            // nalOffset is the position of the start code prefix (00 00 01); the byte after it is the
            // start code value.
            int nextType = data.data[nalOffset + 3] & 0xFF;
            // Count of bytes in this chunk before the prefix. It is negative when the prefix began
            // in an earlier chunk: for example, -2 means two prefix bytes were already appended.
            int lengthToOffset = nalOffset - offset;

            if (!configParsed) {
                if (lengthToOffset > 0) {
                    nalBuffer.append(dataArray, offset, nalOffset);
                }
                // Those already appended prefix bytes are removed from the collected unit so that
                // it ends right before the new start code.
                int bytesAlreadyPassed = lengthToOffset < 0 ? -lengthToOffset : 0;
                boolean isCompleted = false;

                if (nalBuffer.isFilling) {
                    // Update the length based on the number of bytes in the NAL unit.
                    nalBuffer.length -= bytesAlreadyPassed;
                    // Only an extension directly after the header is kept; headerOffset records
                    // where its prefix starts, so its fields can later be read at fixed distances
                    // from it.
                    if (nalBuffer.headerOffset == 0 && nextType == 181) {
                        // This is the sequence header extension. Note how many of these bytes we've read.
                        nalBuffer.headerOffset = nalBuffer.length;
                        // Only the 3-byte prefix is appended here; the start code value byte
                        // follows as ordinary data, because offset moves to nalOffset + 3.
                        nalBuffer.append(NalBuffer.START_CODE, 0, NalBuffer.START_CODE.length);
                    } else {
                        // The sequence header is complete.
                        nalBuffer.isFilling = false;
                        // Any other start code closes the header; for example, a picture start
                        // right after 179 with no extension.
                        isCompleted = true;
                    }
                } else {
                    // Start collecting at a sequence header start code.
                    if (nextType == 179) {
                        nalBuffer.isFilling = true;
                    }
                    // append ignores this call while not filling, so the prefix is stored only
                    // once a sequence header has begun.
                    nalBuffer.append(NalBuffer.START_CODE, 0, NalBuffer.START_CODE.length);
                }
                if (isCompleted) {
                    String formatId = this.formatId;
                    Objects.requireNonNull(formatId);
                    // Bytes 0 to 2 are the prefix and byte 3 is the 179 value, so header fields
                    // start at byte 4.
                    byte[] nalData = Arrays.copyOf(nalBuffer.data, nalBuffer.length);

                    // Parse the sequence header.
                    int frameWidth = (nalData[4] & 0xFF) << 4 | (nalData[5] & 0xF0) >> 4;
                    // Width is 12 bits taken from byte 4 and the high nibble of byte 5; height is
                    // the low nibble of byte 5 plus byte 6. For example, bytes 2D 02 40 give 0x2D0
                    // = 720 by 0x240 = 576.
                    int frameHeight = (nalData[5] & 0x0F) << 8 | (nalData[6] & 0xFF);

                    // Aspect codes 2 to 4 derive the pixel ratio from the display ratio and the
                    // frame size; any other code keeps 1.
                    int pixelWidthHeightRatio = (nalData[7] & 0xF0) >> 4;
                    float pixelWidthHeightRatioFloat = 1;
                    switch (pixelWidthHeightRatio) {
                        case 0b0010: // display aspect ratio 4:3
                            // For example, 720x576 at 4:3 gives 4*576 / (3*720) = 2304 / 2160 ≈
                            // 1.067.
                            pixelWidthHeightRatioFloat = (float) (4 * frameHeight) / (3 * frameWidth);
                            break;
                        case 0b0011: // display aspect ratio 16:9
                            pixelWidthHeightRatioFloat = (float) (16 * frameHeight) / (9 * frameWidth);
                            break;
                        case 0b0100: // display aspect ratio 121:100
                            pixelWidthHeightRatioFloat = (float) (121 * frameHeight) / (100 * frameWidth);
                            break;
                        default:
                            break;
                    }

                    Format.FormatBuilder builder = new Format.FormatBuilder();
                    builder.id = formatId;
                    builder.sampleMimeType = "video/mpeg2";
                    builder.width = frameWidth;
                    builder.height = frameHeight;
                    builder.pixelWidthHeightRatio = pixelWidthHeightRatioFloat;
                    // The whole collected header, extension included, becomes the initialization
                    // data.
                    builder.initializationData = Collections.singletonList(nalData);
                    Format format = builder.build();

                    long durationUs;
                    // The low nibble of byte 7 minus 1 indexes FRAME_RATES, so code 0 or any code
                    // above 8 gives duration 0.
                    int frameRateCode = (nalData[7] & 0x0F) - 1;
                    if (frameRateCode >= 0 && frameRateCode < FRAME_RATES.length) {
                        double frameRate = FRAME_RATES[frameRateCode];
                        int extensionIndex = nalBuffer.headerOffset + 9;
                        int progressiveChroma = (nalData[extensionIndex] & 0x60) >> 5;
                        int progressiveEq = nalData[extensionIndex] & 0x1F;
                        // When the two fields differ, the rate is scaled by (progressiveChroma +
                        // 1) / (progressiveEq + 1); for example, 25 with values 1 and 0 becomes
                        // 50.
                        if (progressiveChroma != progressiveEq) {
                            frameRate *= (progressiveChroma + 1.0) / (progressiveEq + 1);
                        }
                        // For example, 25 fps gives 40000 µs; the cast truncates, so 30000/1001
                        // fps gives 33366.
                        durationUs = (long) (1E06 / frameRate);
                    } else {
                        durationUs = 0L;
                    }

                    // Format and timestamp adjustment
                    Pair<Format, Long> pair = Pair.create(format, durationUs);
                    trackOutput.setFormat(pair.first);
                    frameDurationUs = pair.second;
                    // From here on the sequence header is no longer collected.
                    configParsed = true;
                }
            }

            // Feed the user data reader.
            if (nalReader != null) {
                int bytesToOffset = 0;
                if (lengthToOffset > 0) {
                    // Bytes before the prefix belong to any unit being collected.
                    nalReader.appendBuffer(dataArray, offset, nalOffset);
                } else /* lengthToOffset <= 0 */ {
                    // A negative distance means that many prefix bytes were already appended and
                    // must be trimmed off.
                    bytesToOffset = -lengthToOffset;
                }
                // Any start code ends a unit being filled; trimTail returns false when no unit was
                // being filled.
                if (nalReader.trimTail(bytesToOffset)) {
                    // The unit is passed on with the length from NalUnitUtil.unescapedLength and
                    // the time of the current frame.
                    int escapedRBSPLength = NalUnitUtil.unescapedLength(nalReader.buffer, nalReader.bufferLength);
                    int sdkInt = Util.SDK_INT;
                    scratch.reset(nalReader.buffer, escapedRBSPLength);
                    sampleOutput.consume(currentTimeUs, scratch);
                }

                // A new unit begins only at 0xb2, and only when the byte at nalOffset + 2 in this
                // chunk is the prefix's 01.
                if (nextType == 0xb2
                        && data.data[nalOffset + 2] == 0x01) {
                    nalReader.startNal(nextType);
                }
            }

            // Picture and sequence header start codes end the current sample.
            if (nextType == 0 || nextType == 179) {
                // These bytes, from the prefix to the end of the chunk, are already written but
                // belong to the next sample.
                int bytesWrittenPastPosition = limit - nalOffset;
                // A sample is committed only if the previous boundary was a picture start, the
                // format is known and a time is set.
                if (lastWasPictureStart && configParsed && currentTimeUs != -9223372036854775807L) {
                    int flags = keyframe ? 1 : 0;
                    // For example, totalBytes 10000, a frame start at 4000 and 300 bytes past the
                    // prefix give a 5700-byte sample that ends 300 bytes before the written end.
                    int size = (int) (totalBytes - frameStartPosition) - bytesWrittenPastPosition;
                    trackOutput.commitSample(currentTimeUs, flags, size, bytesWrittenPastPosition, null);
                }
                // A picture start that follows a sequence header joins the frame opened by that
                // header; a new frame begins only at the first boundary or after a picture start.
                if (!frameStarted || lastWasPictureStart) {
                    frameStarted = true;
                    frameStartPosition = totalBytes - bytesWrittenPastPosition;
                    // Uses the packet time if set, otherwise extrapolates by frameDurationUs,
                    // otherwise stays unset; for example, 40000 plus a 40000 µs frame gives 80000.
                    currentTimeUs = pendingTimeUs != -9223372036854775807L ? pendingTimeUs
                        : currentTimeUs != -9223372036854775807L ? currentTimeUs + frameDurationUs
                        : -9223372036854775807L;
                    // A packet time is used once, by the first frame that opens after it.
                    pendingTimeUs = -9223372036854775807L;
                    keyframe = false;
                }
                // Remembered so the next boundary knows whether this one opened a picture.
                lastWasPictureStart = nextType == 0;
            } else if (nextType == 184) {
                // A group-of-pictures start code marks the current frame as a keyframe.
                keyframe = true;
            }
            // Scanning resumes after the prefix, so the start code value byte is appended as
            // ordinary data on the next pass.
            offset = nalOffset + 3;
        }
    }

    @Override
    public void finishPacket() {
        // Do nothing
    }

    /**
     * Growable byte buffer that ignores appends unless isFilling is set.
     */
    public static final class NalBuffer {

        public static final byte[] START_CODE = { 0, 0, 1 };

        public byte[] data;
        public int length;
        public int headerOffset;
        public boolean isFilling;

        public NalBuffer(int initialCapacity) {
            data = new byte[initialCapacity];
        }

        /**
         * The third parameter is an exclusive end index, not a count: append(a, 4, 10) copies 6
         * bytes.
         */
        public void append(byte[] nalData, int offset, int length) {
            if (!isFilling) {
                return;
            }
            int readLength = length - offset;
            // The buffer grows to twice the needed size; for example, 120 bytes plus a 20-byte
            // append grows the array to 280.
            if (data.length < this.length + readLength) {
                data = Arrays.copyOf(data, 2 * (this.length + readLength));
            }
            System.arraycopy(nalData, offset, data, this.length, readLength);
            this.length += readLength;
        }
    }
}
