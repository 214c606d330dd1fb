/*
 * Serializer that does nothing. Reads always yield null, writes leave the stream untouched, and a
 * map serializes to an empty string. The one shared instance serves all callers.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

public final class NoOpSerializer implements Serializer {
    public static final NoOpSerializer INSTANCE = new NoOpSerializer();

    @Override
    public <T> T deserialize(Reader reader, Class<T> cls) {
        return null;
    }

    @Override
    public PipelineResult deserializeResult(InputStream inputStream) {
        return null;
    }

    @Override
    public void serializeResult(PipelineResult pipelineResult, OutputStream outputStream) throws Exception {
    }

    @Override
    public <T> void serialize(T t, Writer writer) throws IOException {
    }

    @Override
    public String serializeMap(Map<String, Object> map) throws Exception {
        return "";
    }
}
