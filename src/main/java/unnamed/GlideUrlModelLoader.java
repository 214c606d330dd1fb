/*
 * Model loader that turns a GlideUrl into load data fetched over HTTP. The Factory owns one
 * ModelCache created with 500 and hands it to every loader it builds. Through that cache, equal
 * URLs resolve to a single stored instance across all those loaders. The fetch timeout comes from
 * the TIMEOUT option, which defaults to 2500.
 */
package unnamed;

import java.io.InputStream;
import java.util.Objects;

public class GlideUrlModelLoader implements ModelLoader {
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new GlideUrlModelLoader(this.modelCache);
        }
    }

    public GlideUrlModelLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(Object o) {
        // Every GlideUrl is accepted; a model of any other type fails this cast with
        // ClassCastException.
        GlideUrl url = (GlideUrl) o;
        return true;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int i, int i2, Options options) {
        GlideUrl glideUrl = (GlideUrl) o;
        ModelCache<GlideUrl, GlideUrl> cache = this.modelCache;
        if (cache != null) {
            // The lookup key comes from a pool and is released right after the get. A fresh key is
            // then taken for the put.
            ModelCache.ModelKey key = ModelCache.ModelKey.get(glideUrl, 0, 0);
            Object cached = cache.cache.get(key);
            key.release();
            GlideUrl cachedUrl = (GlideUrl) cached;
            // On a miss the incoming URL itself is stored, so later equal URLs come back as this
            // instance.
            if (cachedUrl == null) {
                ModelCache<GlideUrl, GlideUrl> cacheToFill = this.modelCache;
                Objects.requireNonNull(cacheToFill);
                ModelCache.ModelKey newKey = ModelCache.ModelKey.get(glideUrl, 0, 0);
                cacheToFill.cache.put(newKey, glideUrl);
            } else {
                glideUrl = cachedUrl;
            }
        }
        int timeout = options.get(TIMEOUT).intValue();
        // The fetcher is built for the cached instance whenever one existed, and for the incoming
        // URL otherwise.
        return new ModelLoader.LoadData<>(glideUrl, new HttpUrlFetcher(glideUrl, timeout));
    }
}
