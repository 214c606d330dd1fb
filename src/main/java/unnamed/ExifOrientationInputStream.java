/*
 * Wraps an input stream and splices extra bytes into it after its first two bytes. Positions 2 to
 * 30 come from the fixed exifHeader table, and position 31 is the orientation byte. After that,
 * the rest of the source stream follows unchanged. bytesRead is the output position, and both read
 * methods and skip keep it current. It cannot be rewound, so mark and reset are refused.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationInputStream extends FilterInputStream {

    public final byte orientation;

    public int bytesRead;

    public static final int exifBlockLength = 31;

    public static final byte[] exifHeader = {
            -1, -31,
            0, 28,
            69, 120, 105, 102, 0, 0,
            77, 77, 0, 42, 0, 0,
            0, 8, 0, 1,
            1, 18, 0, 2,
            0, 0, 0, 1, 0
    };

    public ExifOrientationInputStream(InputStream ins, int oriValue) {
        super(ins);
        // Only values from -1 to 8 are accepted, so the narrowing cast below keeps the value
        // unchanged.
        if (oriValue < -1 || oriValue > 8) {
            throw new IllegalArgumentException(
                    StringUtils.format("Cannot add invalid orientation: ", oriValue));
        }
        this.orientation = (byte)oriValue;
    }

    public boolean markSupported() {
        return false;
    }

    public void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Skipped bytes count toward the output position, like bytes that were read.
     */
    public long skip(long n) throws IOException {
        long ret = super.skip(n);
        if (ret > 0L) {
            bytesRead = (int) (bytesRead + ret);
        }
        return ret;
    }

    public int read() throws IOException {
        int result;
        // Inside the injected window, bytes come from the table or the orientation field, and the
        // source stream is not read.
        if (bytesRead >= 2 && bytesRead <= exifBlockLength) {
            switch (bytesRead) {
                case exifBlockLength:
                    result = orientation;
                    break;
                default:
                    result = exifHeader[bytesRead - 2] & 255;
                    break;
            }
        } else {
            result = super.read();
        }
        // End of stream does not advance the position.
        if (result != -1) {
            bytesRead++;
        }
        return result;
    }

    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read;
        int toRead;
        if (bytesRead > exifBlockLength) {
            read = super.read(buffer, byteOffset, byteCount);
        } else if (bytesRead == exifBlockLength) {
            buffer[byteOffset] = orientation;
            read = 1;
        } else if (bytesRead < 2) {
            // Reads from the source stop at position 2, so the next call starts at the injection
            // point.
            read = super.read(buffer, byteOffset, 2 - bytesRead);
        } else {
            // The copy stops before the orientation byte. For example, at position 2 with
            // byteCount 100, toRead is 29. header[0..28] is copied, the position becomes 31, and
            // the next call returns the orientation alone.
            toRead = Math.min(exifBlockLength - bytesRead, byteCount);
            System.arraycopy(exifHeader, bytesRead - 2, buffer, byteOffset, toRead);
            read = toRead;
        }
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }
}
