/*
 * Serves an in-memory ByteBuffer to Android media APIs as a MediaDataSource, reporting the buffer
 * limit as the size and copying bytes on request.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(GlideUtil.Options options, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public void close() {
    }

    @Override
    public long getSize() {
        return this.buffer.limit();
    }

    /**
     * Example: with limit 100, position 90 and size 32, it copies 10 bytes and returns 10; any
     * position of 100 or more returns -1 for end of data.
     */
    @Override
    public int readAt(long position, byte[] bytes, int offset, int size) {
        if (position >= this.buffer.limit()) {
            return -1;
        }
        ((Buffer) this.buffer).position((int) position);
        int min = Math.min(size, this.buffer.remaining());
        this.buffer.get(bytes, offset, min);
        return min;
    }
}
