/*
 * Reassembles MPEG-TS PSI sections from transport-packet payloads and hands each complete section
 * to a SectionPayloadReader. consume is called once per packet, and bit 1 of its flags marks a
 * payload start whose first byte is a pointer field. bytesRead and sectionLength carry a partial
 * section across packets. waitingForPayloadStart is set by init, seek, stuffing or a CRC failure,
 * and causes data to be dropped until the next start.
 */
package unnamed;

public final class SectionReader implements TsPayloadReader {
    public final SectionPayloadReader payloadReader;
    /**
     * Holds the section being built; it starts at 32 bytes and grows once the header's length is
     * known.
     */
    public final BitReader sectionData;
    public boolean sectionSyntaxIndicator;
    public boolean waitingForPayloadStart;
    public int bytesRead;
    public int sectionLength;

    public SectionReader(SectionPayloadReader sectionPayloadReader) {
        this.payloadReader = sectionPayloadReader;
        this.sectionData = new BitReader(32);
    }

    @Override
    public void seek() {
        this.waitingForPayloadStart = true;
    }

    @Override
    public void consume(BitReader bitReader, int flags) {
        int readUnsignedByte;
        boolean b = (flags & 1) != 0;
        int position = -1;
        if (b) {
            int pointerField = bitReader.readUnsignedByte();
            // The pointer field gives the offset of the first new section, counted from the byte
            // after the pointer itself.
            position = bitReader.position + pointerField;
        }
        // After a reset, bytes before the next section start cannot be placed, so packets are
        // skipped until one marks a start.
        if (this.waitingForPayloadStart) {
            if (!b) {
                return;
            }
            this.waitingForPayloadStart = false;
            bitReader.setPosition(position);
            this.bytesRead = 0;
        }
        while (bitReader.bytesLeft() > 0) {
            int current = this.bytesRead;
            if (current < 3) {
                if (current == 0) {
                    // Peeks at the table id without consuming it; 0xFF is stuffing, meaning no
                    // more sections follow in this packet.
                    readUnsignedByte = bitReader.readUnsignedByte();
                    bitReader.setPosition(bitReader.position - 1);
                    if (readUnsignedByte == 255) {
                        this.waitingForPayloadStart = true;
                        return;
                    }
                }
                current = Math.min(bitReader.bytesLeft(), 3 - this.bytesRead);
                bitReader.readBytes(this.sectionData.data, this.bytesRead, current);
                this.bytesRead += current;
                if (this.bytesRead == 3) {
                    this.sectionData.setPosition(0);
                    this.sectionData.skipBytes(1);
                    readUnsignedByte = this.sectionData.readUnsignedByte();
                    current = this.sectionData.readUnsignedByte();
                    this.sectionSyntaxIndicator = (readUnsignedByte & 128) != 0x0;
                    // The header holds a table id, then the syntax flag and a 12-bit length, and
                    // the total adds the 3 header bytes. For example, second and third bytes 0xB0
                    // and 0x0D give the flag set and a length of 13 + 3 = 16.
                    this.sectionLength = (((readUnsignedByte & 0xF) << 8) | current) + 3;
                    current = this.sectionData.data.length;
                    flags = this.sectionLength;
                    if (current < flags) {
                        // Grows to at least double the size, capped at 4098, the largest total
                        // that 12 bits plus 3 allow (4095 + 3).
                        readUnsignedByte = Math.min(4098, Math.max(flags, current * 2));
                        this.sectionData.ensureCapacity(readUnsignedByte);
                    }
                }
            }
            else {
                current = Math.min(bitReader.bytesLeft(), this.sectionLength - this.bytesRead);
                bitReader.readBytes(this.sectionData.data, this.bytesRead, current);
                this.bytesRead += current;
                readUnsignedByte = this.sectionLength;
                if (this.bytesRead == this.sectionLength) {
                    if (this.sectionSyntaxIndicator) {
                        flags = AudioUtil.crcSeed;
                        // CRC-32 over the whole section, including its trailing CRC, must be zero
                        current = -1;
                        int i = 0;
                        while (i < readUnsignedByte) {
                            current = (AudioUtil.CRC_TABLE[current >>> 24 ^ ((this.sectionData.data[i] & 0xFF) & 0xFF)] ^ current << 8);
                            ++i;
                        }
                        // A mismatch discards the section and waits for the next payload start.
                        if (current != 0) {
                            this.waitingForPayloadStart = true;
                            return;
                        }
                        // The limit hides the 4-byte CRC from the payload reader; sections without
                        // the syntax flag carry no CRC.
                        this.sectionData.limit = readUnsignedByte - 4;
                    }
                    else {
                        this.sectionData.limit = readUnsignedByte;
                    }
                    this.sectionData.setPosition(0);
                    this.payloadReader.consume(this.sectionData);
                    // Resetting bytesRead lets the loop parse another section from the same
                    // packet.
                    this.bytesRead = 0;
                }
            }
        }
    }

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        this.payloadReader.init(timestampAdjuster, extractorOutput, idGenerator);
        this.waitingForPayloadStart = true;
    }
}
