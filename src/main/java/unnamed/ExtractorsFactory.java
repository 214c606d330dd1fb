/*
 * Supplies extractors. The default set is a single DefaultExtractor in a new array on each call.
 * The per-URI lookup is delegated to ExtractorsFactoryHelper, which is passed this factory.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ExtractorsFactory implements ExtractorsProvider {
    public static final ExtractorsFactory INSTANCE = new ExtractorsFactory();

    @Override
    public final Extractor[] getDefaultHandlers() {
        return new Extractor[]{new DefaultExtractor()};
    }

    @Override
    public Extractor[] getHandlersFor(Uri uri, Map map) {
        return ExtractorsFactoryHelper.handlersFor(this, uri, map);
    }
}
