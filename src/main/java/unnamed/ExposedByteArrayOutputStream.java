/*
 * ByteArrayOutputStream whose getBuffer returns the internal array itself rather than a copy. Only
 * the first size() bytes hold written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public ExposedByteArrayOutputStream(final int size) {
        super(size);
    }

    public byte[] getBuffer() {
        final byte[] buf = this.buf;
        return buf;
    }
}
