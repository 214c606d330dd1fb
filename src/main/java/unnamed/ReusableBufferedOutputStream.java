/*
 * BufferedOutputStream whose target can be swapped through reuse after close; reuse points it at a
 * new stream, empties the buffer and clears closed. close flushes and then closes the current
 * target, trying both even if flushing fails, and rethrows the first error unchecked.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reusable {@link BufferedOutputStream}. You can reset its destination stream.
 */
public final class ReusableBufferedOutputStream extends BufferedOutputStream {

    public boolean closed;

    public ReusableBufferedOutputStream(OutputStream out) {
        super(out);
    }

    public ReusableBufferedOutputStream(OutputStream out, int size) {
        super(out, size);
    }

    public void reuse(OutputStream physicalOutputStream) {
        ra.d(closed);

        this.out = physicalOutputStream;
        // Discards any bytes still buffered from the previous target.
        this.count = 0;

        closed = false;
    }

    @Override
    public void close() throws IOException {
        closed = true;

        Throwable errorWhenFlush = null;
        try {
            flush();
        } catch (Throwable e) {
            errorWhenFlush = e;
        }

        try {
            out.close();
        } catch (Throwable e) {
            // A flush failure takes priority over a failure from closing.
            if (errorWhenFlush == null) {
                errorWhenFlush = e;
            }
        }

        if (errorWhenFlush != null) {
            int i = q93.a;
            // sneakyThrow always throws itself; its return type only lets this line read as a
            // throw.
            throw ReusableBufferedOutputStream.<RuntimeException>sneakyThrow(errorWhenFlush);
        }
    }

    // 不声明受检异常地抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
