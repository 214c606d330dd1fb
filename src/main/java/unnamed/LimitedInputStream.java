/*
 * Wraps a stream so that, after mark, reads and skips can't go past the mark's read limit and
 * available never reports more; reset lifts the cap. Each operation first asks clampToLimit how
 * many bytes it may take, then passes the actual count to updateLimit.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

    /** Limit mark capacity as integer. */
    public int markLimit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public int available() throws IOException {
        // Uncapped, the wrapped stream's figure is returned as is; capped, it is never above the
        // bytes left.
        return markLimit == Integer.MIN_VALUE ? super.available() : Math.min(markLimit, super.available());
    }

    /**
     * Returns -1 once the cap is used up, the request itself when uncapped or within the cap, and
     * otherwise the bytes left; with 6 left, a request of 100 becomes 6.
     */
    public final long clampToLimit(long requestedBytes) {
        if (markLimit == 0) {
            return -1;
        } else if (markLimit == Integer.MIN_VALUE || requestedBytes <= markLimit) {
            return requestedBytes;
        } else {
            return markLimit;
        }
    }

    public final void updateLimit(long resultBytes) {
        // The uncapped state and a -1 end-of-stream result leave the count as it is.
        if (markLimit != Integer.MIN_VALUE && resultBytes != -1) {
            markLimit -= resultBytes;
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        // Counting starts from readlimit: after mark(10) and a 4-byte read, 6 remain, and a later
        // read(buf, 0, 100) asks the wrapped stream for only 6.
        markLimit = readlimit;
    }

    @Override
    public int read() throws IOException {
        int result = (int) clampToLimit(1);
        if (result == -1) {
            return -1;
        }

        result = super.read();
        updateLimit(1);

        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // Back to the uncapped sentinel.
        markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long result = clampToLimit(byteCount);
        if (result == -1) {
            // At the cap, skip reports 0 bytes rather than -1.
            return 0;
        }

        result = super.skip(result);
        updateLimit(result);

        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int result = (int) clampToLimit(length);
        if (result == -1) {
            return -1;
        }

        result = super.read(buffer, offset, result);
        updateLimit(result);

        return result;
    }
}
