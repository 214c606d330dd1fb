/*
 * Exposes a ResponseDataSource as an InputStream. The source is opened with the data spec on the
 * first read, and all reads funnel into the three-argument read. Bytes actually delivered are
 * added to bytesRead. close closes the source only once, however often it is called.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceStream extends InputStream {

    public long bytesRead;
    public final wy dataSpec;
    public boolean closed = false;

    public boolean opened = false;
    public final ResponseDataSource source;
    public final byte[] singleByte;

    public DataSourceStream(ResponseDataSource source, wy dataSpec) {
        this.source = source;
        this.dataSpec = dataSpec;
        this.singleByte = new byte[1];
    }

    @Override
    public void close() throws IOException {
        if (!this.closed) {
            this.source.close();
            this.closed = true;
        }
    }

    @Override
    public int read() throws IOException {
        // Single-byte reads reuse a one-element buffer and mask to the range 0 to 255, so a byte
        // of 0xFF is not mistaken for end of stream.
        if (read(this.singleByte) == -1) {
            return -1;
        }
        return this.singleByte[0] & 255;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        ra.d(!this.closed);
        // The source is opened lazily, so building the stream does no I/O.
        if (!this.opened) {
            this.source.open(this.dataSpec);
            this.opened = true;
        }
        int read = this.source.read(buffer, offset, length);
        if (read == -1) {
            return -1;
        }
        // End of stream is not counted; only real byte counts are added.
        this.bytesRead += (long) read;
        return read;
    }
}
