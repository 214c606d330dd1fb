/*
 * Runs the given Serializer over the given EventBatch and returns the written text as a byte
 * array, encoded in PipelineError.CHARSET.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.Callable;

public final class ByteSerializeTask implements Callable {
    public final Serializer source;
    public final EventBatch data;

    public ByteSerializeTask(Serializer source,EventBatch data) {
        this.source = source;
        this.data = data;
    }

    @Override
    public final Object call() throws IOException {
        Serializer source = this.source;
        EventBatch data = this.data;
        byte[] result;

        // Try-with-resources closes the writer and then the stream; an IOException from encode
        // reaches the caller of call().
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
             Writer writer = new BufferedWriter(new OutputStreamWriter(stream, PipelineError.CHARSET))) {
            source.encode(data, writer);
            // BufferedWriter keeps characters until it is flushed, so without this flush
            // toByteArray could miss the tail of the output.
            writer.flush();
            result = stream.toByteArray();
        }

        return result;
    }
}
