package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Object that provides {@link Extractor} arrays.
 */
public interface UriHandlerProvider {
    /**
     * Returns an array of {@link Extractor} objects for a given {@code uri}.
     * @param uri where the new {@link Extractor} objects will work from.
     * @param responseHeaders headers of the response for the given uri.
     * @return array of handlers for the given {@code uri}.
     */
    Extractor[] getHandlersFor(Uri uri, Map responseHeaders);

    /**
     * Returns the default set of {@link Extractor}s.
     * @return array of default {@link Extractor}s.
     */
    Extractor[] getDefaultHandlers();
}
