/*
 * Splits a continuous H.264 stream into samples for one video track. b writes each chunk to the
 * output, scans it for NAL unit starts and, at each start, finishes the unit that ended before
 * opening the next. The first complete SPS and PPS pair builds the track format; later ones only
 * update SliceState's lookup arrays. Slice headers, parsed again in parseSliceHeader as bytes
 * arrive, are compared across slices to place sample boundaries, and SEI units go to the closed
 * caption tracks. e must run before b; d feeds timing and random-access hints; a clears scan
 * state.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Parses a continuous H.264 byte stream and extracts individual frames.
 */
public final class H264Reader implements s90 {

    private static final int NAL_UNIT_TYPE_SEI = 6; // Supplemental enhancement information
    private static final int NAL_UNIT_TYPE_SPS = 7; // Sequence parameter set
    private static final int NAL_UNIT_TYPE_PPS = 8; // Picture parameter set

    public final ug2 closedCaptionTracks;
    public final boolean allowNonIdr;
    public final boolean allowIdr;
    /**
     * Handed to every start-code scan and cleared by a, these flags carry scan state from one
     * chunk to the next; that is how a start lying partly in earlier data can give a negative
     * lengthToNalUnit.
     */
    public final boolean[] prefixFlags;
    public final ls1 spsBuffer;
    public final ls1 ppsBuffer;
    public final ls1 seiBuffer;
    /**
     * Reused for each finished SEI unit; each load replaces the previous one.
     */
    public final by1 seiScratch;

    public SliceState sampleReader;
    /**
     * Bytes handed to b since construction or the last a; each NAL start is turned into an
     * absolute position against this count.
     */
    public long bytesSeen;
    /**
     * Set through d and cleared once a NAL unit makes the pending sample a keyframe; it only
     * matters when allowNonIdr is false.
     */
    public boolean randomAccessPending;

    public String formatId;
    public sz2 output;

    /**
     * Set once the format is written and not cleared by a, so the format is built at most once per
     * reader.
     */
    public boolean formatWritten;

    public long pesTimeUs;

    public H264Reader(
            ug2 closedCaptionTracks, boolean allowNonIdr, boolean allowIdr) {
        this.closedCaptionTracks = closedCaptionTracks;
        this.allowNonIdr = allowNonIdr;
        this.allowIdr = allowIdr;
        prefixFlags = new boolean[3];
        spsBuffer = new ls1(NAL_UNIT_TYPE_SPS, 128);
        ppsBuffer = new ls1(NAL_UNIT_TYPE_PPS, 128);
        seiBuffer = new ls1(NAL_UNIT_TYPE_SEI, 128);
        // This constant serves as the no-time value: d never stores it, and a pending sample whose
        // time equals it gets no output call.
        pesTimeUs = -9223372036854775807L;
        seiScratch = new by1();
    }

    /**
     * Clears scan state: counters, time, prefix flags, the three unit buffers and the slice flags.
     * formatWritten, spsArray and ppsArray are kept, so parameter sets seen earlier still resolve
     * slice headers afterwards.
     */
    @Override
    public void a() {
        bytesSeen = 0;
        randomAccessPending = false;
        pesTimeUs = -9223372036854775807L;
        ms1.a(prefixFlags);
        spsBuffer.c();
        ppsBuffer.c();
        seiBuffer.c();
        // sampleReader stays null until e runs, so a also works before e.
        SliceState sampleReader = this.sampleReader;
        if (sampleReader != null) {
            sampleReader.sliceStarted = false;
            sampleReader.sampleEmitted = false;
            SliceState.SliceHeader previousSlice = sampleReader.previousSlice;
            previousSlice.isHeaderComplete = false;
            previousSlice.isFilled = false;
        }
    }

    /**
     * Must run before b, which needs output and sampleReader.
     */
    @Override
    public void e(vf0 extractorOutput, i13.d idGenerator) {
        idGenerator.a();
        formatId = idGenerator.b();
        output = extractorOutput.j(idGenerator.c(), 2);
        // SliceState captures output, so the track is created first; each call replaces the
        // SliceState along with its stored parameter sets.
        sampleReader = new SliceState(output, allowNonIdr, allowIdr);
        closedCaptionTracks.a(extractorOutput, idGenerator);
    }

    @Override
    public void d(long pesTimeUs, int flags) {
        // The no-time value leaves the earlier time in place, so a chunk without a time keeps
        // using the last one.
        if (pesTimeUs != -9223372036854775807L) {
            this.pesTimeUs = pesTimeUs;
        }
        // ORed in, so the hint survives later calls until a keyframe clears it.
        randomAccessPending |= (flags & 2) != 0;
    }

    @Override
    public void b(by1 data) {
        ra.f(output); // Asserts that the tracks have been created.
        int utilConstant = q93.a;
        int offset = data.b;
        int limit = data.c;
        final byte[] dataArray = data.a;

        // Write the data to the output.
        bytesSeen += data.a();
        // Every byte goes to the output before scanning; the scan below only produces sample
        // metadata, with offsets counted back from the end of what has been written.
        output.a(data, data.a());

        // Scan the appended data, processing NAL units as they are encountered
        while (true) {
            int nalUnitOffset = ms1.b(dataArray, offset, limit, prefixFlags);

            // Bytes after the last start found are still buffered, so a unit spanning chunks is
            // completed by later calls.
            if (nalUnitOffset == limit) {
                // We've scanned to the end of the data without finding the start of another NAL unit.
                parseSliceHeader(dataArray, offset, limit);
                return;
            }

            // We've seen the start of a NAL unit of the following type.
            int nalUnitType = dataArray[nalUnitOffset + 3] & 0x1f;

            // This is the number of bytes from the current offset to the start of the next NAL unit.
            // It may be negative if the NAL unit started in the previously consumed data.
            int lengthToNalUnit = nalUnitOffset - offset;
            if (lengthToNalUnit > 0) {
                // Only bytes before the new start belong to the unit being read; if the start lies
                // in earlier data, nothing is appended.
                parseSliceHeader(dataArray, offset, nalUnitOffset);
            }

            int bytesWrittenPastPosition = limit - nalUnitOffset;
            // A byte position despite the name: with bytesSeen 5000 after a 1000-byte chunk and a
            // start at index 400 of limit 1000, 600 bytes follow it and the start is at 4400.
            long sampleTimeUs = bytesSeen - bytesWrittenPastPosition;

            // When the start lies in earlier data, its distance back goes to the buffers as
            // discardPadding; otherwise 0 is passed.
            int discardPadding = lengthToNalUnit < 0 ? -lengthToNalUnit : 0;

            long pesTimeUsDuplicate = pesTimeUs;
            // Before the format exists, SPS and PPS are always collected; afterwards only with
            // allowIdr. The same test gates appending in parseSliceHeader and starting the buffers
            // below, which keeps all three in step.
            boolean readingSample = !formatWritten || sampleReader.allowIdr;

            // Process the NAL unit.
            if (readingSample) {
                spsBuffer.b(discardPadding);
                ppsBuffer.b(discardPadding);
                if (!formatWritten) {
                    // Both c flags must be set before the format is built; a lone SPS or PPS waits
                    // for the other.
                    if (spsBuffer.c && ppsBuffer.c) {
                        // Initialization data uses copies cut to length e, so resetting the
                        // buffers afterwards leaves it intact.
                        ArrayList<byte[]> initializationData = new ArrayList<>();
                        initializationData.add(
                                Arrays.copyOf(spsBuffer.d, spsBuffer.e));
                        initializationData.add(
                                Arrays.copyOf(ppsBuffer.d, ppsBuffer.e));
                        // Both parse from index 3 up to length e; the SPS values supply the codecs
                        // string and the p, q and t builder fields.
                        ms1.c spsData =
                                ms1.e(spsBuffer.d, 3, spsBuffer.e);
                        ms1.b ppsData =
                                ms1.d(ppsBuffer.d, 3, ppsBuffer.e);
                        String codecs = op.a(spsData.a, spsData.b, spsData.c);
                        wk0.b formatBuilder = new wk0.b();
                        formatBuilder.a = formatId;
                        formatBuilder.k = "video/avc";
                        formatBuilder.h = codecs;
                        formatBuilder.p = spsData.e;
                        formatBuilder.q = spsData.f;
                        formatBuilder.t = spsData.g;
                        formatBuilder.m = initializationData;
                        output.e(formatBuilder.a());
                        formatWritten = true;
                        // parseSliceHeader looks a PPS up by pic_parameter_set_id and its SPS by
                        // pps.b, so these keys must match those ids; a repeated key replaces the
                        // stored entry.
                        sampleReader.spsArray.append(spsData.d, spsData);
                        sampleReader.ppsArray.append(ppsData.a, ppsData);
                        spsBuffer.c();
                        ppsBuffer.c();
                    }
                }
                else if (spsBuffer.c) {
                    // Once the format exists, only one unit ends per boundary, so this handles a
                    // new SPS or else a new PPS and resets just that buffer.
                    ms1.c spsData =
                            ms1.e(spsBuffer.d, 3, spsBuffer.e);
                    sampleReader.spsArray.append(spsData.d, spsData);
                    spsBuffer.c();
                }
                else if (ppsBuffer.c) {
                    ms1.b ppsData =
                            ms1.d(ppsBuffer.d, 3, ppsBuffer.e);
                    sampleReader.ppsArray.append(ppsData.a, ppsData);
                    ppsBuffer.c();
                }
            }

            // A finished SEI unit is unescaped to unescapedLength, loaded into seiScratch and
            // passed with the PES time and closedCaptionTracks.b to jl.a.
            if (seiBuffer.b(discardPadding)) {
                int unescapedLength =
                        ms1.f(seiBuffer.d, seiBuffer.e);
                seiScratch.E(seiBuffer.d, unescapedLength);
                seiScratch.G(4); // Skip the NAL prefix and type.
                jl.a(pesTimeUsDuplicate, seiScratch, closedCaptionTracks.b);
            }

            SliceState sampleReader = this.sampleReader;
            // Read after the block above, so a format written at this boundary already counts.
            boolean formatWritten = this.formatWritten;
            boolean randomAccessPending = this.randomAccessPending;

            // Decide whether this NAL unit starts a new sample.
            if (sampleReader.nalType == 9 || sampleReader.allowIdr) {
                // Boundaries are weighed only when the ending unit is type 9 (an access unit
                // delimiter in H.264), which always ends the pending sample, or when allowIdr is
                // set.
                boolean startsSample = true;
                if (sampleReader.nalType != 9) {
                    SliceState.SliceHeader previous = sampleReader.previousSlice;
                    SliceState.SliceHeader current = sampleReader.currentSlice;
                    // previousSlice holds the header just parsed for the latest slice and
                    // currentSlice the one before it, because the slots swap at each slice start.
                    // An unfilled previousSlice never starts a sample; a filled one with an
                    // unfilled currentSlice always does.
                    startsSample = previous.isFilled;
                    if (startsSample && current.isFilled) {

                        ms1.c spsLhs = previous.sps;
                        ra.f(spsLhs);
                        ms1.c spsRhs = current.sps;
                        ra.f(spsRhs);
                        // These are H.264's first-slice-of-picture tests: frame number, PPS id,
                        // field flags, reference status (only a change to or from 0), picture
                        // order count fields chosen by the SPS k value, and IDR status or id. For
                        // example, frameNum 4 then 5 starts a new sample.
                        startsSample = previous.frameNum != current.frameNum
                                || previous.ppsId != current.ppsId
                                || previous.fieldPicFlag != current.fieldPicFlag
                                || (previous.bottomFieldFlag && current.bottomFieldFlag
                                        && previous.bottomField != current.bottomField)
                                || (previous.nalRefIdc != current.nalRefIdc
                                        && (previous.nalRefIdc == 0
                                                || current.nalRefIdc == 0))
                                || (spsLhs.k == 0
                                        && spsRhs.k == 0
                                        && (previous.picOrderCntLsb != current.picOrderCntLsb
                                                || previous.deltaPicOrderCntBottom
                                                        != current.deltaPicOrderCntBottom))
                                || (spsLhs.k == 1
                                        && spsRhs.k == 1
                                        && (previous.deltaPicOrderCnt0 != current.deltaPicOrderCnt0
                                                || previous.deltaPicOrderCnt1
                                                        != current.deltaPicOrderCnt1))
                                || previous.isIdr != current.isIdr
                                || (previous.isIdr
                                        && current.isIdr
                                        && previous.idrPicId != current.idrPicId);
                    }
                }
                if (startsSample) {
                    // The first boundary after construction or a only opens a sample; a sample is
                    // written once the format exists and one is already open.
                    if (formatWritten && sampleReader.sampleEmitted) {
                        // All four values are positions: with the pending sample opened at 3000,
                        // the ending unit at 3800 and the new start at 4400 with 600 bytes after
                        // it, nalUnitLength is 600, sampleOffset 1200 (bytes written after the
                        // sample, 5000 − 3800) and size 800.
                        int nalUnitLength = (int) (sampleTimeUs - sampleReader.sampleTimeUs);
                        int sampleOffset = bytesWrittenPastPosition + nalUnitLength;

                        if (sampleReader.pendingTimeUs != -9223372036854775807L) {
                            int flags = sampleReader.pendingKeyframe ? 1 : 0;
                            int size = (int) (sampleReader.sampleTimeUs - sampleReader.previousTimeUs);
                            sampleReader.output.b(
                                    sampleReader.pendingTimeUs,
                                    flags,
                                    size,
                                    sampleOffset,
                                    null);
                        }
                    }
                    // The ending unit opens the next sample: its start position and its PES time
                    // become the pending values, and the keyframe flag starts over.
                    sampleReader.previousTimeUs = sampleReader.sampleTimeUs;
                    sampleReader.pendingTimeUs = sampleReader.pesTimeUs;
                    sampleReader.pendingKeyframe = false;
                    sampleReader.sampleEmitted = true;
                }
            }

            boolean treatIFrameAsKeyframe = randomAccessPending;
            if (sampleReader.allowNonIdr) {
                SliceState.SliceHeader sliceHeader = sampleReader.previousSlice;
                treatIFrameAsKeyframe = sliceHeader.isHeaderComplete
                        && (sliceHeader.sliceType == 7 || sliceHeader.sliceType == 2);
            }

            // The flag builds up until the next boundary resets it; type 5 (IDR in H.264) always
            // sets it, and once it is set the random-access hint is used up.
            boolean nextKeyframeIsRandomAccess =
                    sampleReader.pendingKeyframe =
                            sampleReader.pendingKeyframe
                                    | (sampleReader.nalType == 5
                                    || (treatIFrameAsKeyframe && sampleReader.nalType == 1));
            if (nextKeyframeIsRandomAccess) {
                this.randomAccessPending = false;
            }

            // Indicate the start of the next NAL unit.
            long currentPesTimeUs = this.pesTimeUs;
            // The new unit starts here: the buffers are started with its type under the same rule
            // as readingSample, and the PES time is read again from the field.
            if (!formatWritten || sampleReader.allowIdr) {
                spsBuffer.d(nalUnitType);
                ppsBuffer.d(nalUnitType);
            }
            seiBuffer.d(nalUnitType);
            // SliceState now describes the unit just begun; the next boundary treats its type,
            // time and position as those of the ending unit.
            sampleReader.nalType = nalUnitType;
            sampleReader.pesTimeUs = currentPesTimeUs;
            sampleReader.sampleTimeUs = sampleTimeUs;

            // By precedence this is (allowNonIdr and type 1) or (allowIdr and type 1, 2 or 5);
            // only those units get a header slot.
            if (sampleReader.allowNonIdr && nalUnitType == 1
                    || sampleReader.allowIdr
                    && (nalUnitType == 5 || nalUnitType == 1 || nalUnitType == 2)) {
                // The slots swap: the last filled header moves to currentSlice for comparison, and
                // the older slot is cleared for the new header, with an empty slice buffer.
                SliceState.SliceHeader newSlice = sampleReader.currentSlice;
                sampleReader.currentSlice = sampleReader.previousSlice;
                sampleReader.previousSlice = newSlice;
                newSlice.isHeaderComplete = false;
                newSlice.isFilled = false;
                sampleReader.sliceBufferSize = 0;
                sampleReader.sliceStarted = true;
            }

            // Scanning and buffering resume at the byte whose low five bits gave nalUnitType; for
            // example, a byte 0x65 gives 0x65 & 0x1f = 5.
            offset = nalUnitOffset + 3;
        }
    }

    /**
     * Appends one span of the current unit to the buffers; while a slice header is incomplete, it
     * also copies the span into sliceBuffer and parses the header again from the first byte. A
     * failed bitReader check returns with sliceStarted still true, so the next span tries again
     * with more data; a full parse, an unknown PPS id or a reader without allowIdr clears
     * sliceStarted.
     */
    @RequiresNonNull("sampleReader")
    public final void parseSliceHeader(byte[] data, int offset, int limit) {
        boolean readingSample = !formatWritten || sampleReader.allowIdr;

        // Append the data to the buffer.
        if (readingSample) {
            spsBuffer.a(data, offset, limit);
            ppsBuffer.a(data, offset, limit);
        }
        seiBuffer.a(data, offset, limit);

        SliceState sampleReader = this.sampleReader;
        // Units that are not slices, and slices whose header is done or given up, are not copied.
        if (!sampleReader.sliceStarted) {
            return;
        }

        // This is just the total length of the incoming chunk, not the entire new buffer.
        int lengthToAppend = limit - offset;

        // Append the data to the buffer.
        byte[] sliceBuffer = sampleReader.sliceBuffer;
        int currentLength = sliceBuffer.length;
        int requiredLength = sampleReader.sliceBufferSize + lengthToAppend;
        // Grows to twice the needed size: with 128 bytes of room, 100 used and 50 arriving, the
        // buffer becomes 300 bytes long.
        if (currentLength < requiredLength) {
            sampleReader.sliceBuffer = Arrays.copyOf(sliceBuffer, 2 * requiredLength);
        }

        System.arraycopy(
                data,
                offset,
                sampleReader.sliceBuffer,
                sampleReader.sliceBufferSize,
                lengthToAppend
        );

        // Update the bit reader with the total size of the current buffer.
        sampleReader.sliceBufferSize += lengthToAppend;

        // The reader is reset over the whole buffer each call, so a header cut short earlier is
        // read again from its first byte.
        md3 bitReader = sampleReader.bitReader;
        bitReader.b = sampleReader.sliceBuffer;
        bitReader.d = 0;
        bitReader.c = sampleReader.sliceBufferSize;
        bitReader.e = 0;
        bitReader.a();

        if (!bitReader.d(8)) {
            return; // forbidden_zero_bit, nal_ref_idc, nal_unit_type
        }
        bitReader.q(); // forbidden_zero_bit
        // Kept for the reference-status test in b, where only a change to or from 0 counts.
        int nalRefIdc = bitReader.i(2);
        bitReader.r(5); // nal_unit_type
        if (!bitReader.e()) {
            return;
        }
        bitReader.l(); // first_mb_in_slice
        if (!bitReader.e()) {
            return;
        }
        int sliceType = bitReader.l();
        // Without allowIdr, only slice_type is kept, for the keyframe test under allowNonIdr;
        // isFilled stays false, so this header never enters the boundary comparison.
        if (!sampleReader.allowIdr) {
            sampleReader.sliceStarted = false;
            SliceState.SliceHeader sliceHeader = sampleReader.previousSlice;
            sliceHeader.sliceType = sliceType;
            sliceHeader.isHeaderComplete = true;
            return;
        }
        if (!bitReader.e()) {
            return;
        }
        int picParameterSetId = bitReader.l(); // pic_parameter_set_id
        // A PPS id not yet stored ends parsing for this slice and leaves its header unfilled.
        if (sampleReader.ppsArray.indexOfKey(picParameterSetId) < 0) {
            sampleReader.sliceStarted = false;
            return;
        }
        ms1.b pps = sampleReader.ppsArray.get(picParameterSetId);
        ms1.c sps = sampleReader.spsArray.get(pps.b);
        // sps.h, sps.i, sps.k and sps.m gate the optional fields below, and sps.j and sps.l give
        // the bit counts of frame_num and pic_order_cnt_lsb.
        if (sps.h) {
            if (!bitReader.d(2)) {
                return;
            }
            bitReader.r(2); // separate_colour_plane_flag
        }
        if (!bitReader.d(sps.j)) {
            return;
        }
        int frameNum = bitReader.i(sps.j); // frame_num
        boolean fieldPicFlag = false;
        boolean bottomFieldFlagPresent = false;
        boolean bottomFieldFlag = false;
        // field_pic_flag is present only when sps.i is false, and bottom_field_flag only for field
        // pictures.
        if (!sps.i) {
            if (!bitReader.d(1)) {
                return;
            }
            fieldPicFlag = bitReader.h();
            if (fieldPicFlag) {
                if (!bitReader.d(1)) {
                    return;
                }
                bottomFieldFlagPresent = true;
                bottomFieldFlag = bitReader.h();
            }
        }
        // IDR status comes from the type of the unit being parsed, not from header bits.
        boolean isIdr = sampleReader.nalType == 5;
        int idrPicId = 0;
        if (isIdr) {
            if (!bitReader.e()) { // idr_pic_id
                return;
            }
            idrPicId = bitReader.l();
        }
        int picOrderCntLsb = 0;
        int deltaPicOrderCntBottom = 0;
        int deltaPicOrderCnt0 = 0;
        int deltaPicOrderCnt1 = 0;
        // k values other than 0 and 1, or 1 with m set, read nothing more and leave all four order
        // fields at 0; the second field in each branch needs pps.c and a frame picture.
        if (sps.k == 0) {
            if (!bitReader.d(sps.l)) {
                return;
            }
            picOrderCntLsb = bitReader.i(sps.l); // pic_order_cnt_lsb
            if (pps.c && !fieldPicFlag) {
                if (!bitReader.e()) { // delta_pic_order_cnt_bottom
                    return;
                }
                deltaPicOrderCntBottom = bitReader.m();
            }
        } else if (sps.k == 1 && !sps.m) {
            if (!bitReader.e()) { // delta_pic_order_cnt[0]
                return;
            }
            deltaPicOrderCnt0 = bitReader.m();
            if (pps.c && !fieldPicFlag) {
                if (!bitReader.e()) { // delta_pic_order_cnt[1]
                    return;
                }
                deltaPicOrderCnt1 = bitReader.m();
            }
        }

        // Written into previousSlice, which after the swap in b is the slot of the slice being
        // parsed.
        SliceState.SliceHeader currentSlice = sampleReader.previousSlice;
        currentSlice.sps = sps;
        currentSlice.nalRefIdc = nalRefIdc;
        currentSlice.sliceType = sliceType;
        currentSlice.frameNum = frameNum;
        currentSlice.ppsId = picParameterSetId;
        currentSlice.fieldPicFlag = fieldPicFlag;
        currentSlice.bottomFieldFlag = bottomFieldFlagPresent;
        currentSlice.bottomField = bottomFieldFlag;
        currentSlice.isIdr = isIdr;
        currentSlice.idrPicId = idrPicId;
        currentSlice.picOrderCntLsb = picOrderCntLsb;
        currentSlice.deltaPicOrderCntBottom = deltaPicOrderCntBottom;
        currentSlice.deltaPicOrderCnt0 = deltaPicOrderCnt0;
        currentSlice.deltaPicOrderCnt1 = deltaPicOrderCnt1;
        currentSlice.isFilled = true;
        currentSlice.isHeaderComplete = true;

        // Later spans of this slice are no longer copied once the header is complete.
        sampleReader.sliceStarted = false;
    }

    /**
     * Does nothing; samples are written only from b.
     */
    @Override
    public void c() {

    }

    /**
     * Collects parameter sets and slice headers to find where samples start.
     */
    public static final class SliceState {

        /**
         * The reader's track output, used to write each finished sample.
         */
        public final sz2 output;
        public final boolean allowNonIdr;
        public final boolean allowIdr;

        public final SparseArray<ms1.c> spsArray;
        public final SparseArray<ms1.b> ppsArray;
        /**
         * Bytes of the current slice from its header byte on; sliceBufferSize gives the valid
         * length, and the array only grows.
         */
        public byte[] sliceBuffer;
        public int sliceBufferSize;
        public final md3 bitReader;
        /**
         * True from a slice unit's start until its header is parsed or given up.
         */
        public boolean sliceStarted;
        /**
         * False until the first boundary after construction or a opens a sample.
         */
        public boolean sampleEmitted;

        /**
         * sampleTimeUs and previousTimeUs are byte positions, where the latest unit began and
         * where the pending sample began; pendingTimeUs and pesTimeUs are PES times, for the
         * pending sample and at the latest unit start.
         */
        public boolean pendingKeyframe;
        public long pendingTimeUs;
        public long sampleTimeUs;
        public long previousTimeUs;
        public long pesTimeUs;

        /**
         * Type of the unit now being read; 0 before the first start.
         */
        public int nalType;

        public SliceState(
                sz2 output, boolean allowNonIdr, boolean allowIdr) {
            this.output = output;
            this.allowNonIdr = allowNonIdr;
            this.allowIdr = allowIdr;
            spsArray = new SparseArray<>();
            ppsArray = new SparseArray<>();
            // Two slots take turns between the slice being parsed and the one before it.
            currentSlice = new SliceHeader();
            previousSlice = new SliceHeader();
            sliceBuffer = new byte[128];
            // The reader is given sliceBuffer again on each parse, since growth replaces the
            // array.
            bitReader = new md3(sliceBuffer, 0, 0);
            sliceStarted = false;
            sampleEmitted = false;
            previousSlice.isHeaderComplete = false;
            previousSlice.isFilled = false;
        }

        public SliceHeader currentSlice;
        public SliceHeader previousSlice;

        /**
         * isFilled means every field is set, while isHeaderComplete may mean only sliceType is.
         */
        public static final class SliceHeader {
            public boolean isFilled;
            public boolean isHeaderComplete;
            public ms1.c sps;
            public int nalRefIdc;
            public int sliceType;
            public int frameNum;
            public int ppsId;
            public boolean fieldPicFlag;
            /**
             * Whether bottom_field_flag was present in the header; bottomField holds its value.
             */
            public boolean bottomFieldFlag;
            public boolean bottomField;
            public boolean isIdr;
            public int idrPicId;
            public int picOrderCntLsb;
            public int deltaPicOrderCntBottom;
            public int deltaPicOrderCnt0;
            public int deltaPicOrderCnt1;
        }
    }

}
