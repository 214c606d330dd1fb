/*
 * Serializes a payload through a Serializer into a byte array, encoding text with
 * PipelineError.charset, and returns the bytes as the Callable result.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.Callable;

public final class ContentWriterCallable implements Callable {

    public final Serializer serializer;
    public final Payload2 payload;

    public ContentWriterCallable(final Serializer serializer, final Payload2 payload) {
        super();
        this.serializer = serializer;
        this.payload = payload;
    }

    @Override
    public final Object call() throws IOException {
        final Serializer writerSerializer = this.serializer;
        final Payload2 content = this.payload;
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
             Writer writer = new BufferedWriter(new OutputStreamWriter(stream, PipelineError.charset))) {
            writerSerializer.serialize(content, writer);
            // The bytes are read before try-with-resources closes the writer, so without this
            // flush any text still held in the BufferedWriter would be missing from the array.
            writer.flush();
            return stream.toByteArray();
        }
    }
}
