package unnamed;

import java.util.Arrays;

/**
 * Reads and buffers whole NAL units from MPEG video stream.
 */
public final class NalUnitReader {

    /** The start code value of the units this reader collects. */
    public final int nalUnitType;
    /**
     * Set by startNal for a matching type, and cleared by trimTail or reset.
     */
    public boolean isFilling;
    public byte[] buffer;
    public int bufferLength;
    public boolean isCompleted;

    /** @param nalUnitType See {@link NalUnitReader#nalUnitType}. */
    public NalUnitReader(int nalUnitType, int initialBufferSize) {
        this.nalUnitType = nalUnitType;
        // Three extra bytes hold the start code prefix, so unit data begins at index 3.
        buffer = new byte[initialBufferSize + 3];
        buffer[2] = 1; // Start code prefix 00 00 01
    }

    /**
     * Append data into NalUnitReader's buffer.
     *
     * @param data Holds the data being appended.
     * @param offset The offset of the data being appended.
     * @param limit The limit of the data being appended.
     */
    public void appendBuffer(byte[] data, int offset, int limit) {
        if (!isFilling) {
            return;
        }
        int readLength = limit - offset;
        if (buffer.length < bufferLength + readLength) {
            // Grows to twice the needed size so reallocation stays rare.
            buffer = Arrays.copyOf(buffer, 2 * (bufferLength + readLength));
        }
        System.arraycopy(data, offset, buffer, bufferLength, readLength);
        bufferLength += readLength;
    }

    /**
     * Called to indicate the end of a NAL unit beyond {@code readLength} obsolete bytes. If the
     * end of the NAL unit was found, {@link #isCompleted} will be set.
     *
     * @param readLength The obsolete amount of bytes of the data being appended.
     * @return {@code true} if the NAL unit is completed or {@code false} otherwise.
     */
    public boolean trimTail(int readLength) {
        if (!isFilling) {
            return false;
        }
        // Removes bytes of the following start code that were appended before it was recognised.
        bufferLength -= readLength;
        isFilling = false;
        isCompleted = true;
        return true;
    }

    /** Reset this NAL unit: {@link #isFilling} and {@link #isCompleted} is {@code false}. */
    public void reset() {
        isFilling = false;
        isCompleted = false;
    }

    /**
     * Callback to notify reader that we've read a start prefix whose NAL unit byte is at {@code
     * nalUnitType}.
     *
     * @param nalUnitType the type of the NAL unit beginning to be read.
     */
    public void startNal(int nalUnitType) {
        // trimTail must end the previous unit before another can start.
        Preconditions.checkState(!isFilling);
        isFilling = this.nalUnitType == nalUnitType;
        if (isFilling) {
            // Keeps the 00 00 01 prefix at indices 0 to 2 and overwrites everything after it.
            bufferLength = 3;
            isCompleted = false;
        }
    }
}
