/*
 * Lets an http or https Uri be loaded through a loader for vo0 values. a accepts a Uri only when
 * its scheme is one of those two. b wraps the Uri's string in a vo0 and delegates to the wrapped
 * loader with the same size and options. The nested factory builds one around the multi-factory's
 * vo0-to-InputStream loader.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WebUriLoader<Data> implements pn1 {

    public static final Set<String> HTTP_SCHEMES = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList("http", "https")));

    public final pn1<vo0, Data> urlLoader;

    public WebUriLoader(pn1<vo0, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public boolean a(Object o) {
        Uri uri = (Uri) o;
        // The scheme match is case-sensitive, and a Uri without a scheme is rejected, because
        // contains(null) on this HashSet returns false.
        return HTTP_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public pn1.a b(Object o, int width, int height, lw1 options) {
        Uri uri = (Uri) o;
        vo0 url = new vo0(uri.toString(), hr0.a);
        return urlLoader.b(url, width, height, options);
    }

    public static class WebUriLoaderFactory implements qn1<Uri, InputStream> {

        @Override
        public pn1<Uri, InputStream> b(xr1 multiFactory) {
            return new WebUriLoader<>(
                    multiFactory.b(vo0.class, InputStream.class));
        }

    }

}
