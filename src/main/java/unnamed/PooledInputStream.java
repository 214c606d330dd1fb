/*
 * InputStream wrapper over the wrapped field that turns IOExceptions from read and skip into −1 or
 * 0 and keeps the exception for the caller to inspect. available, close, mark, markSupported and
 * reset pass straight through and still throw. Instances go back to a static pool through recycle,
 * and wrapped must be set before any call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class PooledInputStream extends InputStream {
    public static final Queue<PooledInputStream> POOL;

    static {
        char[] cArr = Utils.CHAR_TABLE;
        // Shared pool starts empty; offers to it are synchronized on the queue itself.
        POOL = new ArrayDeque<>(0);
    }

    public int read(byte[] bArr, int i, int i2) {
        try {
            return this.wrapped.read(bArr, i, i2);
        } catch (IOException e) {
            this.exception = e;
            // −1 looks like end of stream, so a caller must check exception to tell a failure from
            // a real end.
            return -1;
        }
    }

    /**
     * Both fields are cleared before pooling, so a reused instance carries no old stream or stale
     * error.
     */
    public void recycle() {
        this.exception = null;
        this.wrapped = null;
        Queue<PooledInputStream> queue = POOL;
        synchronized (queue) {
            queue.offer(this);
        }
    }

    public int read(byte[] bArr) {
        try {
            return this.wrapped.read(bArr);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    public int available() throws IOException {
        return this.wrapped.available();
    }

    public void close() throws IOException {
        this.wrapped.close();
    }

    public void mark(int i) {
        this.wrapped.mark(i);
    }

    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    public int read() {
        try {
            return this.wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    public synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    public long skip(long j) {
        try {
            return this.wrapped.skip(j);
        } catch (IOException e) {
            this.exception = e;
            // Reports 0 bytes skipped on failure, with the cause kept in exception.
            return 0;
        }
    }

    public InputStream wrapped;

    public IOException exception;
}
