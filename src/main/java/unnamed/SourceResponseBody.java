/*
 * Returns the content type, length and source exactly as given to the constructor, with no
 * computation. Each source() call hands back the same BufferedSource instance, so bytes read
 * through one call are gone for the next.
 */
package unnamed;

import okio.BufferedSource;

/**
 * Response body backed by an existing [BufferedSource].
 */
public final class SourceResponseBody extends ErrorBody {
    public final ContentType contentType;
    public final long contentLength;
    public final BufferedSource source;

    public SourceResponseBody(
            ContentType contentType,
            long contentLength,
            BufferedSource source
    ) {
        super();
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return this.contentLength;
    }

    @Override
    public ContentType contentType() {
        return this.contentType;
    }

    @Override
    public BufferedSource source() {
        return this.source;
    }
}
