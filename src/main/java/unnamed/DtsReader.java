/*
 * Splits a DTS audio byte stream into frames for a track output. A three-state machine scans for a
 * sync word, gathers an 18-byte header, then copies the rest of the frame. The first complete
 * header also yields the track format (channel count, sample rate, bitrate), which is sent once
 * through output.e; every header sets the frame size and duration. e must run before b so that
 * output exists, d supplies the start time for sample timestamps, and a resets the parse state.
 * State, bytes read and the partial sync word persist across calls to b, so one frame may span
 * many input chunks.
 */
package unnamed;

import java.util.Arrays;

public final class DtsReader implements s90 {
    /**
     * Derived from each header's block count; added to timeUs after each timed frame.
     */
    public long frameDurationUs;
    public String formatId;
    public long timeUs;
    public sz2 output;
    /**
     * Counts bytes of the current frame consumed so far. It covers the header in state 1 and is
     * not reset before state 2, so there it counts the whole frame.
     */
    public int headerBytesRead;
    /**
     * Always 18 bytes. State 1 fills it, and all 18 bytes go to the output ahead of the frame
     * body.
     */
    public final by1 headerBuffer = new by1(new byte[18]);
    public final String language;
    public wk0 format;
    /**
     * 0 searches for a sync word, 1 reads the header, 2 copies the frame body.
     */
    public int state = 0;
    /**
     * Rolling window of the last four bytes seen while searching; it carries across calls to b.
     */
    public int syncWord;
    /**
     * Full frame length in bytes, including the 18 header bytes, because state 2 compares it with
     * headerBytesRead.
     */
    public int frameSize;

    public DtsReader(String language) {
        // -9223372036854775807L marks an unset time
        this.timeUs = -9223372036854775807L;
        this.language = language;
    }

    @Override
    public void a() {
        // Returns to the sync search and forgets the time. format and output are kept, so the
        // format isn't sent again after a reset.
        this.state = 0;
        this.headerBytesRead = 0;
        this.syncWord = 0;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public void b(by1 data) {
        ra.f(this.output);
        // Each pass handles one state and may leave the remaining bytes to the next state in the
        // same loop.
        while (data.a() > 0) {
            switch (this.state) {
                case 0:
                    while (true) {
                        if (data.a() <= 0) {
                            break;
                        }
                        // Shifting by 8 drops the oldest byte, so the int always holds the latest
                        // four bytes in stream order.
                        this.syncWord <<= 8;
                        this.syncWord |= data.u();
                        // one of the accepted DTS sync words
                        if (this.syncWord == 2147385345 || this.syncWord == -25230976 || this.syncWord == 536864768 || this.syncWord == -14745368) {
                            byte[] header = this.headerBuffer.a;
                            int sync = this.syncWord;
                            // The matched word is written back as the first four header bytes,
                            // because the search already consumed them from the input.
                            header[0] = (byte) ((sync >> 24) & 255);
                            header[1] = (byte) ((sync >> 16) & 255);
                            header[2] = (byte) ((sync >> 8) & 255);
                            header[3] = (byte) (sync & 255);
                            this.headerBytesRead = 4;
                            // Clearing the window stops leftover bytes from matching again after
                            // this frame.
                            this.syncWord = 0;
                            this.state = 1;
                            break;
                        }
                    }
                    break;
                case 1:
                    byte[] dataBuffer = this.headerBuffer.a;
                    // Copies only up to the 18-byte header boundary and leaves the rest of the
                    // input for state 2.
                    int toCopy = Math.min(data.a(), 18 - this.headerBytesRead);
                    System.arraycopy(data.a, data.b, dataBuffer, this.headerBytesRead, toCopy);
                    data.b += toCopy;
                    this.headerBytesRead += toCopy;
                    if (this.headerBytesRead == 18) {
                        byte[] frameHeader = this.headerBuffer.a;
                        if (this.format == null) {
                            String frameHeaderStr = this.formatId;
                            String roleFlags = this.language;

                            md3 frameHeaderData;
                            // A header starting with byte 127 is read in place; every other form
                            // is read from a copy, so headerBuffer still holds the raw bytes sent
                            // to the output.
                            if (frameHeader[0] == 127) {
                                frameHeaderData = new md3(frameHeader, 1, null);
                            } else {
                                byte[] frameHeaderCopy = Arrays.copyOf(frameHeader, frameHeader.length);
                                // Only the forms starting with -2 or -1 are swapped. Swapping the
                                // -1 form brings byte 31 to the front, so that header is also
                                // repacked below.
                                if ((frameHeaderCopy[0] == -2 || frameHeaderCopy[0] == -1)) {
                                    // swap the two bytes of every 16-bit word
                                    for (int i = 0; i < frameHeaderCopy.length - 1; i += 2) {
                                        byte bTemp = frameHeaderCopy[i];
                                        frameHeaderCopy[i] = frameHeaderCopy[i + 1];
                                        frameHeaderCopy[i + 1] = bTemp;
                                    }
                                }
                                frameHeaderData = new md3(frameHeaderCopy, 1, null);
                                if (frameHeaderCopy[0] == 31) {
                                    // repack the 14-bit payload of each 16-bit word into contiguous bits
                                    md3 bitStreamReader2 = new md3(frameHeaderCopy, 1, null);
                                    // Each round takes one 16-bit input word: it skips the top 2
                                    // bits, reads 14, and writes them at frameHeaderData's bit
                                    // position. Both readers wrap the same array and the writer
                                    // advances 2 bits less per word, so writing in place never
                                    // overwrites unread input.
                                    while (bitStreamReader2.b() >= 16) {
                                        bitStreamReader2.r(2);
                                        int word = bitStreamReader2.i(14) & 16383;
                                        // min is the number of the 14 bits that fit into the
                                        // current output byte; the rest spill into the following
                                        // bytes.
                                        int min = Math.min(8 - frameHeaderData.d, 14);
                                        int endOffset = frameHeaderData.d;
                                        int lastFragSize = 8 - endOffset - min;
                                        byte[] buffer = frameHeaderData.b;
                                        int bytePos = frameHeaderData.c;
                                        // The mask keeps the bits before the write position and
                                        // after the field in this byte, clearing only the field.
                                        buffer[bytePos] = (byte) ((65280 >> endOffset | (1 << lastFragSize) - 1) & buffer[bytePos]);
                                        int remainingBits = 14 - min;
                                        // Puts the top min bits of word into the cleared field.
                                        buffer[bytePos] = (byte) (word >>> remainingBits << lastFragSize | buffer[bytePos]);
                                        int index = bytePos + 1;
                                        // While more than 8 bits remain, whole middle bytes are
                                        // written directly.
                                        while (remainingBits > 8) {
                                            byte[] target = frameHeaderData.b;
                                            remainingBits -= 8;
                                            target[index] = (byte) (word >>> remainingBits);
                                            index++;
                                        }
                                        int shift = 8 - remainingBits;
                                        byte[] tail = frameHeaderData.b;
                                        // The last 1 to 8 bits go into the top of the next byte,
                                        // and that byte's low bits are kept.
                                        tail[index] &= (1 << shift) - 1;
                                        tail[index] = (byte) (((1 << remainingBits) - 1 & word) << shift | tail[index]);
                                        // Moves the writer past the 14 bits just written.
                                        frameHeaderData.r(14);
                                        boolean validOffset;
                                        switch (frameHeaderData.a) {
                                            case 1:
                                                validOffset = frameHeaderData.c >= 0
                                                        && (frameHeaderData.c < frameHeaderData.e
                                                        || frameHeaderData.c == frameHeaderData.e && frameHeaderData.d == 0);
                                                break;
                                            default:
                                                validOffset = frameHeaderData.d >= 0
                                                        && (frameHeaderData.d < frameHeaderData.c
                                                        || frameHeaderData.d == frameHeaderData.c && frameHeaderData.e == 0);
                                                break;
                                        }
                                        ra.d(validOffset);
                                    }
                                }
                                int byteCnt = frameHeaderCopy.length;
                                // Rewinds to the start of the copy, because repacking moved the
                                // position.
                                frameHeaderData.b = frameHeaderCopy;
                                frameHeaderData.c = 0;
                                frameHeaderData.d = 0;
                                frameHeaderData.e = byteCnt;
                            }
                            // Skips the leading header bits, then reads three indices into the z70
                            // tables for channel count, sample rate and bitrate.
                            frameHeaderData.r(60);
                            int amode = frameHeaderData.i(6);
                            int channelCount = z70.a[amode];
                            int sfreq = frameHeaderData.i(4);
                            int sampleRate = z70.b[sfreq];
                            int rate = frameHeaderData.i(5);
                            int[] bitrates = z70.c;
                            // An index past the bitrate table gives -1; otherwise the entry is
                            // multiplied by 1000 and halved, so an entry of 768 gives 384000.
                            int bitrate = rate >= bitrates.length ? -1 : bitrates[rate] * 1000 / 2;
                            frameHeaderData.r(10);
                            // A non-zero 2-bit field adds one channel.
                            channelCount += frameHeaderData.i(2) > 0 ? 1 : 0;

                            wk0.b formatBuilder = new wk0.b();
                            formatBuilder.a = frameHeaderStr;
                            formatBuilder.k = "audio/vnd.dts";
                            formatBuilder.f = bitrate;
                            formatBuilder.x = channelCount;
                            formatBuilder.y = sampleRate;
                            formatBuilder.n = null;
                            formatBuilder.c = roleFlags;
                            this.format = formatBuilder.a();
                            this.output.e(this.format);
                        }
                        int frameSizeBytes;
                        boolean uses14BitWords;
                        // The frame size is a 14-bit field stored as size minus one, and its bytes
                        // sit at positions that depend on the header form.
                        switch (frameHeader[0]) {
                            case -2:
                                frameSizeBytes = ((frameHeader[4] & 3) << 12 | (frameHeader[7] & 255) << 4 | (frameHeader[6] & 240) >> 4) + 1;
                                uses14BitWords = false;
                                break;
                            case -1:
                                frameSizeBytes = ((frameHeader[7] & 3) << 12 | (frameHeader[6] & 255) << 4 | (frameHeader[9] & 60) >> 2) + 1;
                                uses14BitWords = true;
                                break;
                            case 31:
                                frameSizeBytes = ((frameHeader[6] & 3) << 12 | (frameHeader[7] & 255) << 4 | (frameHeader[8] & 60) >> 2) + 1;
                                uses14BitWords = true;
                                break;
                            default:
                                frameSizeBytes = ((frameHeader[5] & 3) << 12 | (frameHeader[6] & 255) << 4 | (frameHeader[7] & 240) >> 4) + 1;
                                uses14BitWords = false;
                                break;
                        }
                        if (uses14BitWords) {
                            // 14 payload bits are stored in every 16 bits
                            frameSizeBytes = (frameSizeBytes * 16) / 14;
                        }

                        this.frameSize = frameSizeBytes;

                        int blocksHigh;
                        int blocksLow;
                        // The block count is a 7-bit field split across two bytes, placed by
                        // header form as above.
                        switch (frameHeader[0]) {
                            case -2:
                                blocksHigh = (frameHeader[5] & 1) << 6;
                                blocksLow = frameHeader[4] & 252;
                                break;
                            case -1:
                                blocksHigh = (frameHeader[4] & 7) << 4;
                                blocksLow = frameHeader[7] & 60;
                                break;
                            case 31:
                                blocksHigh = (frameHeader[5] & 7) << 4;
                                blocksLow = frameHeader[6] & 60;
                                break;
                            default:
                                blocksHigh = (frameHeader[4] & 1) << 6;
                                blocksLow = frameHeader[5] & 252;
                                break;
                        }
                        // The result is (blocks + 1) × 32 × 1000000 / format.z. format.z comes
                        // from the first header, so later frames reuse it. Example: a block field
                        // of 15 with format.z 48000 gives 512000000 / 48000 = 10666.
                        this.frameDurationUs = (int) (((blocksLow >> 2 | blocksHigh) + 1) * 32 * 1000000L / this.format.z);

                        // Rewinds the header buffer so all 18 bytes go to the output before the
                        // body.
                        this.headerBuffer.G(0);
                        this.output.a(this.headerBuffer, 18);
                        this.state = 2;
                    }
                    break;
                case 2:
                    // headerBytesRead already counts the 18 header bytes, so only the body remains
                    // to be copied.
                    int toCopy2 = Math.min(data.a(), this.frameSize - this.headerBytesRead);
                    this.output.a(data, toCopy2);
                    this.headerBytesRead += toCopy2;
                    if (this.headerBytesRead == this.frameSize) {
                        // Until d supplies a time, frame bytes still go to the output but output.b
                        // isn't called for them.
                        if (this.timeUs != -9223372036854775807L) {
                            // The committed size is frameSize, so the sample covers the header
                            // bytes as well as the body.
                            this.output.b(this.timeUs, 1, this.frameSize, 0, null);
                            this.timeUs += this.frameDurationUs;
                        }
                        this.state = 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void c() {
    }

    @Override
    public void d(long timeUs, int flags) {
        // The unset marker is ignored, so any earlier time is kept.
        if (timeUs != -9223372036854775807L) {
            this.timeUs = timeUs;
        }
    }

    @Override
    public void e(vf0 extractorOutput, i13.d trackIdGenerator) {
        trackIdGenerator.a();
        // formatId becomes the format builder's a field when the first header is parsed.
        this.formatId = trackIdGenerator.b();
        this.output = extractorOutput.j(trackIdGenerator.c(), 1);
    }
}
