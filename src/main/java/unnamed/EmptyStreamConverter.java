/*
 * Stateless StreamParser shared through INSTANCE, for callers that need a parser whose result is
 * always null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class EmptyStreamConverter implements StreamParser {

    public static final EmptyStreamConverter INSTANCE = new EmptyStreamConverter();

    // Reads nothing and never yields a result.
    @Override
    public StreamParseResult convert(InputStream inputStream) throws IOException {
        return null;
    }
}
