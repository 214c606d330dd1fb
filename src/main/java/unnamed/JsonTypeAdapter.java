/*
 * Abstract converter whose subclasses read and write values of T.
 */
package unnamed;

import java.io.IOException;

public abstract class JsonTypeAdapter<T> {
    public abstract T read(JsonStreamReader reader) throws IOException;

    public abstract void write(JsonStreamWriter writer, T value) throws IOException;
}
