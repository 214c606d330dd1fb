/*
 * Strategy for reading a Number from a JsonReader2; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface NumberReader {
    Number read(JsonReader2 reader) throws IOException;
}
