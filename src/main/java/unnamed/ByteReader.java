/*
 * Contract for reading bytes into a slice of an array, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader {
    int read(byte[] bArr, int off, int len) throws IOException;
}
