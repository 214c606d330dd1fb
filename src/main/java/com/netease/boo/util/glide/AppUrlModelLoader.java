/*
 * Glide model loader that turns a MediaInfoForLoading into an InputStream: it accepts every model,
 * keys each load by media id and url, and hands the fetch to a PrivateMediaFetcher built from the
 * model. The nested Factory is what gets registered, and it builds a new loader on each build
 * call.
 */
package com.netease.boo.util.glide;

import java.io.InputStream;

import unnamed.MediaInfoForLoading;
import unnamed.PrivateMediaFetcher;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class AppUrlModelLoader implements ModelLoader<MediaInfoForLoading, InputStream>
{
    @Override
    public boolean handles(MediaInfoForLoading model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(MediaInfoForLoading model, int width, int height, Options options) {
        // Width, height and options are not part of the key, so every size of the same media
        // shares one key; media id 7 with url u gives 7, u and 0 on three lines.
        ObjectKey key = new ObjectKey(model.mediaId + "\n" + model.url + "\n0");
        return new ModelLoader.LoadData<>(key, new PrivateMediaFetcher(model));
    }

    public static final class Factory implements ModelLoaderFactory<MediaInfoForLoading, InputStream> {
        @Override
        public ModelLoader<MediaInfoForLoading, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AppUrlModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
