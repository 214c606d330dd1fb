/*
 * Walks a list of source keys, looks each one up in the disk cache together with the helper's
 * signature, and tries the model loaders registered for a found file until one yields a fetcher
 * whose data class can be decoded. isRunning drives this search and starts that fetch with this
 * object as its callback. Results and failures go to the load callback tagged as coming from the
 * data disk cache. The key index, the loader list and the loader index persist between calls, so a
 * later call resumes with the next loader or key.
 */
package unnamed;

import java.io.File;
import java.util.List;

import com.bumptech.glide.load.DataSource;

/**
 * Generates data fetchers from cache files.
 */
@SuppressWarnings("unchecked")
public class DataCacheGenerator implements Fetcher,
        DataFetcher.DataCallback<Object> {
    public final List<DigestUpdater> cacheKeys;
    public final DecodeHelper<?> helper;
    public final Fetcher.LoadCallback callback;

    /**
     * Starts at -1 so the first advance reads key 0.
     */
    public int sourceIndex = -1;
    public DigestUpdater sourceKey;
    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;

    public DataCacheGenerator(DecodeHelper<?> helper, Fetcher.LoadCallback cb) {
        this(helper.getCacheKeys(), helper, cb);
    }

    public DataCacheGenerator(List<DigestUpdater> cacheKeys, DecodeHelper<?> helper, Fetcher.LoadCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = cb;
    }

    @Override
    public boolean isRunning() {

        // A key with no cache file leaves the old, spent loader list in place, so the loop keeps
        // advancing; once past the last key the method reports false.
        while (modelLoaders == null || !hasNextModelLoader()) {
            sourceIndex++;
            if (sourceIndex >= cacheKeys.size()) {
                return false;
            }

            DigestUpdater sourceId = cacheKeys.get(sourceIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.signature);
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                modelLoaders = helper.glideContext.registry.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        loadData = null;
        boolean started = false;
        // Loaders that build no load data, or whose data class has no load path, are skipped; only
        // the first usable one is started.
        while (!started && hasNextModelLoader()) {
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(
                            cacheFile,
                            helper.width,
                            helper.height,
                            helper.options);
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;
                loadData.fetcher.loadData(helper.priority, this);
            }
        }
        return started;
    }

    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        // Reads the volatile field once so the null check and the cancel use the same value.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        callback.onDataReady(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, sourceKey);
    }

    @Override
    public void onLoadFailed(Exception exception) {
        callback.onLoadFailed(sourceKey, exception, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
