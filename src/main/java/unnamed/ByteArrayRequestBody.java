/*
 * A request body that sends a slice of a byte array: contentType and contentLength report what is
 * sent, and writeTo copies exactly that slice to the sink.
 */
package unnamed;

import java.io.IOException;

import okio.BufferedSink;
import kotlin.jvm.internal.Intrinsics;

public final class ByteArrayRequestBody extends CustomRequestBody {
    public final ContentMediaType contentType;
    public final int contentLength;
    public final byte[] content;
    public final int offset;

    public ByteArrayRequestBody(ContentMediaType contentType, int contentLength, byte[] content, int offset) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public long contentLength() {
        return (long)this.contentLength;
    }

    @Override
    public ContentMediaType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        // Writes contentLength bytes starting at offset, so the range must lie inside content; for
        // example offset 2 and length 5 sends indexes 2 to 6.
        sink.write(this.content, this.offset, this.contentLength);
    }
}
