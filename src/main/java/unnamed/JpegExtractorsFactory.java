/*
 * Singleton handler provider whose defaults are a single new JpegExtractor on each call; URI-based
 * lookup is delegated to UriHandlerProviders, with this provider passed in.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class JpegExtractorsFactory implements UriHandlerProvider {
     public static final JpegExtractorsFactory INSTANCE = new JpegExtractorsFactory();

        @Override
        public final Extractor[] getDefaultHandlers() {
           return new Extractor[]{new JpegExtractor()};
        }

        @Override
        public Extractor[] getHandlers(Uri uri, Map map) {
           return UriHandlerProviders.getHandlers(this, uri, map);
        }

}
