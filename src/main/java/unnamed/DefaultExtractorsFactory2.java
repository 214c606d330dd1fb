/*
 * Singleton provider of Extractor handlers. The default set is a single ExtractorImpl, and lookup
 * for a URI is passed to UriResolver with this provider.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements UriHandlerProvider {
    
    public static final DefaultExtractorsFactory2 INSTANCE = new DefaultExtractorsFactory2();

    @Override
    public final Extractor[] getDefaultHandlers() {
        // A new array and instance are built on every call, so callers never share one.
        return new Extractor[] { new ExtractorImpl() };
    }

    @Override
    public Extractor[] getHandlersFor(Uri uri, Map map) {
        return UriResolver.resolve(this, uri, map);
    }
}
