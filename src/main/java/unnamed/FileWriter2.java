/*
 * Writes a value of type T to a File under the given Options and returns a boolean.
 */
package unnamed;

import java.io.File;

public interface FileWriter2<T> {
   boolean writeTo(T data, File file, Options options);
}
