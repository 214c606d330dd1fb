/*
 * Declares a byte sink: write an array slice, write from a DataRequest, and close.
 */
package unnamed;

import java.io.IOException;

public interface ByteSink {
    void writeTo(final DataRequest request) throws IOException;

    void close() throws IOException;

    void write(final byte[] buffer, final int offset, final int length) throws IOException;
}
