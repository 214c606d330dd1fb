/*
 * Decodes a SCTE-35 splice information section into a Metadata entry holding one ExoPlayer scte35
 * splice command. A bit-level reader walks the fixed header to get a 33-bit time value, the
 * command length and the command type. A byte-level reader over the same bytes then parses the
 * command body. Command times go through a TimestampAdjuster's adjustTimestamp; the adjuster
 * persists between calls and is rebuilt when the input no longer matches it. Types other than 0,
 * 4, 5, 6 and 255 yield an empty Metadata.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpliceInfoDecoder extends MetadataDecoder {
    /**
     * Byte-level reader for the command body, moved past the header once the bit reader has read
     * it.
     */
    public final BitReader bitReader = new BitReader();
    /**
     * Bit-level reader over the same bytes, used only for the header fields.
     */
    public final BitStreamReader sectionBytes = new BitStreamReader();
    public TimestampAdjuster timestampAdjuster;

    @Override
    public Metadata decode(LongCounter inputBuffer, ByteBuffer buffer) {
        SpliceCommand command;
        TimestampAdjuster timestampAdjuster = this.timestampAdjuster;
        // The adjuster is rebuilt when absent or when inputBuffer.value differs from its first
        // sample timestamp. A new one gets inputBuffer.timeUs minus value as that timestamp;
        // otherwise the previous one is reused.
        if (timestampAdjuster == null || inputBuffer.value != timestampAdjuster.getFirstSampleTimestampUs()) {
            TimestampAdjuster timestampAdjuster2 = new TimestampAdjuster(inputBuffer.timeUs);
            this.timestampAdjuster = timestampAdjuster2;
            timestampAdjuster2.setFirstSampleTimestampUs(inputBuffer.timeUs - inputBuffer.value);
        }
        // Reads the backing array from index 0 to limit, so the section must start at the array's
        // first byte and the buffer must be array-backed.
        byte[] data = buffer.array();
        int size = buffer.limit();
        this.bitReader.reset(data, size);
        this.sectionBytes.reset(data, size);
        // 39 header bits are skipped, then a 33-bit value is built from a single high bit and 32
        // low bits; e.g. high bit 1 and low bits 16 give 4294967312.
        this.sectionBytes.skipBits(39);
        long ptsTime = ((long) this.sectionBytes.readBits(1) << 32) | this.sectionBytes.readBits(32);
        // After 20 more skipped bits come the 12-bit command length and the 8-bit command type.
        this.sectionBytes.skipBits(20);
        int spliceCommandLength = this.sectionBytes.readBits(12);
        int spliceCommandType = this.sectionBytes.readBits(8);
        // 112 bits have been read so far, exactly 14 bytes, so this moves the byte reader to the
        // first byte of the command body.
        this.bitReader.skipBytes(14);
        SpliceCommand command2 = null;
        switch (spliceCommandType) {
            case 0:
                command2 = new SpliceNullCommand();
                command = command2;
                break;
            case 4:
                // One event per loop; the top bit of the byte after the event id is the cancel
                // flag. A cancelled event keeps -9223372036854775807L times, an empty component
                // list and zero ids.
                int spliceCount = this.bitReader.readUnsignedByte();
                List<SpliceScheduleCommand.c> events = new ArrayList<>(spliceCount);
                for (int i = 0; i < spliceCount; i++) {
                    long spliceEventId = this.bitReader.readUnsignedInt();
                    boolean spliceEventCancelIndicator = (this.bitReader.readUnsignedByte() & 128) != 0;
                    List<SpliceScheduleCommand.b> componentSpliceList = new ArrayList<>();
                    long utcSpliceTime = -9223372036854775807L;
                    long breakDurationUs = -9223372036854775807L;
                    boolean outOfNetworkIndicator = false;
                    boolean programSpliceFlag = false;
                    boolean autoReturn = false;
                    int uniqueProgramId = 0;
                    int availNum = 0;
                    int availsExpected = 0;
                    // Header bits 128, 64 and 32 give the out-of-network, program-splice and
                    // duration flags. A program splice reads one 32-bit time; otherwise a count
                    // byte is followed by a tag byte and a 32-bit time for each component.
                    if (!spliceEventCancelIndicator) {
                        int headerByte = this.bitReader.readUnsignedByte();
                        outOfNetworkIndicator = (headerByte & 128) != 0;
                        programSpliceFlag = (headerByte & 64) != 0;
                        boolean durationFlag = (headerByte & 32) != 0;
                        if (programSpliceFlag) {
                            utcSpliceTime = this.bitReader.readUnsignedInt();
                        }
                        if (!programSpliceFlag) {
                            int componentCount = this.bitReader.readUnsignedByte();
                            componentSpliceList = new ArrayList<>(componentCount);
                            for (int j = 0; j < componentCount; j++) {
                                componentSpliceList.add(new SpliceScheduleCommand.b(this.bitReader.readUnsignedByte(), this.bitReader.readUnsignedInt(), null));
                            }
                        }
                        if (durationFlag) {
                            long firstByte = this.bitReader.readUnsignedByte();
                            autoReturn = (128 & firstByte) != 0;
                            // 33 bits of 90 kHz ticks become microseconds by multiplying by 1000
                            // and dividing by 90; e.g. 2700000 ticks give 30000000.
                            breakDurationUs = (((firstByte & 1) << 32) | this.bitReader.readUnsignedInt()) * 1000L / 90L;
                        }
                        // Each non-cancelled event ends with a 16-bit program id and two
                        // single-byte counts.
                        uniqueProgramId = this.bitReader.readUnsignedShort();
                        availNum = this.bitReader.readUnsignedByte();
                        availsExpected = this.bitReader.readUnsignedByte();
                    }
                    events.add(new SpliceScheduleCommand.c(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator, programSpliceFlag, componentSpliceList, utcSpliceTime, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected));
                }
                SpliceScheduleCommand spliceScheduleCommand = new SpliceScheduleCommand(events);
                command = spliceScheduleCommand;
                break;
            case 5:
                BitReader bitReader = this.bitReader;
                TimestampAdjuster timestampAdjuster3 = this.timestampAdjuster;
                long spliceEventId2 = bitReader.readUnsignedInt();
                boolean spliceEventCancelIndicator2 = (bitReader.readUnsignedByte() & 128) != 0;
                List<SpliceInsertCommand.b> componentSpliceList2 = Collections.emptyList();
                boolean outOfNetworkIndicator3 = false;
                boolean programSpliceFlag3 = false;
                boolean spliceImmediateFlag = false;
                boolean autoReturn3 = false;
                int uniqueProgramId2 = 0;
                int availNum2 = 0;
                int availsExpected2 = 0;
                long spliceTime = -9223372036854775807L;
                long breakDurationUs2 = -9223372036854775807L;
                if (!spliceEventCancelIndicator2) {
                    int headerByte2 = bitReader.readUnsignedByte();
                    outOfNetworkIndicator3 = (headerByte2 & 128) != 0;
                    programSpliceFlag3 = (headerByte2 & 64) != 0;
                    boolean durationFlag2 = (headerByte2 & 32) != 0;
                    // Bit 16 adds the immediate flag. The splice time is read only for a program
                    // splice that is not immediate, and component times only when not immediate;
                    // otherwise they keep -9223372036854775807L.
                    spliceImmediateFlag = (headerByte2 & 16) != 0;
                    spliceTime = (!programSpliceFlag3 || spliceImmediateFlag) ? -9223372036854775807L : TimeSignalCommand.a(bitReader, ptsTime);
                    if (!programSpliceFlag3) {
                        int componentCount2 = bitReader.readUnsignedByte();
                        List<SpliceInsertCommand.b> componentSpliceList3 = new ArrayList<>(componentCount2);
                        for (int j2 = 0; j2 < componentCount2; j2++) {
                            int componentTag = bitReader.readUnsignedByte();
                            long pts2 = !spliceImmediateFlag ? TimeSignalCommand.a(bitReader, ptsTime) : -9223372036854775807L;
                            // Each component time is stored both raw and after adjustTimestamp.
                            componentSpliceList3.add(new SpliceInsertCommand.b(componentTag, pts2, timestampAdjuster3.adjustTimestamp(pts2), null));
                        }
                        componentSpliceList2 = componentSpliceList3;
                    }
                    if (durationFlag2) {
                        long firstByte2 = bitReader.readUnsignedByte();
                        autoReturn3 = (128 & firstByte2) != 0;
                        // Same duration conversion as for schedule commands.
                        breakDurationUs2 = (((1 & firstByte2) << 32) | bitReader.readUnsignedInt()) * 1000L / 90L;
                    }
                    uniqueProgramId2 = bitReader.readUnsignedShort();
                    availNum2 = bitReader.readUnsignedByte();
                    availsExpected2 = bitReader.readUnsignedByte();
                }
                SpliceInsertCommand spliceInsertCommand = new SpliceInsertCommand(spliceEventId2, spliceEventCancelIndicator2, outOfNetworkIndicator3, programSpliceFlag3, spliceImmediateFlag, spliceTime, timestampAdjuster3.adjustTimestamp(spliceTime), componentSpliceList2, autoReturn3, breakDurationUs2, uniqueProgramId2, availNum2, availsExpected2);
                command = spliceInsertCommand;
                break;
            case 6:
                BitReader bitReader2 = this.bitReader;
                TimestampAdjuster timestampAdjuster4 = this.timestampAdjuster;
                // The raw time and its adjusted form are both stored in the command.
                long pts3 = TimeSignalCommand.a(bitReader2, ptsTime);
                long timestampAdjuster5 = timestampAdjuster4.adjustTimestamp(pts3);
                TimeSignalCommand timeSignalCommand = new TimeSignalCommand(pts3, timestampAdjuster5);
                command = timeSignalCommand;
                break;
            case 255:
                BitReader bitReader3 = this.bitReader;
                // After the 4-byte identifier, the remaining spliceCommandLength minus 4 bytes are
                // copied straight from the reader's array, and the position is advanced past them;
                // e.g. a length of 10 gives 6 private bytes. A length under 4 makes the array size
                // negative and throws NegativeArraySizeException.
                long identifier = bitReader3.readUnsignedInt();
                byte[] spliceInfoPrivateData = new byte[spliceCommandLength - 4];
                System.arraycopy(bitReader3.data, bitReader3.position, spliceInfoPrivateData, 0, spliceCommandLength - 4);
                bitReader3.position += spliceCommandLength - 4;
                PrivateCommand privateCommand = new PrivateCommand(identifier, spliceInfoPrivateData, ptsTime);
                command = privateCommand;
                break;
            default:
                command = command2;
                break;
        }
        // Unknown command types leave command null and yield a Metadata with no entries.
        return command == null ? new Metadata(new Metadata.Entry[0]) : new Metadata(command);
    }
}
