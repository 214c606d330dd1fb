/*
 * Singleton extractor provider. The default handler set is a single FlagExtractor built with 0,
 * and each per-URI lookup goes to UriResolver.resolve with this factory.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsProvider {
    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

    @Override
    public final Extractor[] getDefaultHandlers() {
        return new Extractor[] {new FlagExtractor(0)};
    }

    @Override
    public Extractor[] getHandlersFor(Uri uri, Map map) {
        return UriResolver.resolve(this, uri, map);
    }
}
