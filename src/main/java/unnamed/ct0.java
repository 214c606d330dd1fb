/*
 * Model loader that accepts Uris with an http or https scheme. It delegates loading to a GlideUrl
 * loader, building the GlideUrl from the Uri's full string with Headers.a. The nested factory a
 * obtains that delegate from the multi-model factory for the GlideUrl to InputStream pair.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ct0 implements ModelLoader<Uri, InputStream> {
    public static final Set<String> b = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("http", "https")));
    public final ModelLoader<GlideUrl, InputStream> a;

    public ct0(ModelLoader<GlideUrl, InputStream> loader) {
        this.a = loader;
    }

    @Override
    public boolean handles(Uri uri) {
        // Matching is case-sensitive against the lowercase set. A Uri without a scheme yields
        // null, which the set never contains, so such a Uri is declined.
        return b.contains(uri.getScheme());
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        return a.buildLoadData(new GlideUrl(uri.toString(), Headers.a), width, height, options);
    }

    public static class a implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ct0(multiFactory.b(GlideUrl.class, InputStream.class));
        }
    }
}
