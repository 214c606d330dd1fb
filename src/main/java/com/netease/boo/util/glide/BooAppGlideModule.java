/*
 * Configures Glide for the app: applyOptions sets a disk cache in the internal cache directory and
 * adds a global listener that reports failed loads as glide_loading events, and registerComponents
 * routes MediaInfoForLoading models to AppUrlModelLoader.
 */
package com.netease.boo.util.glide;

import android.content.Context;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import unnamed.LoggableEvent;
import unnamed.ReportEvent;
import unnamed.MediaInfoForLoading;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.Registry;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class BooAppGlideModule extends AppGlideModule
{
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 512 bytes is 512 MiB; the long literal keeps the product in long
        // arithmetic.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024L * 1024 * 512));
        RequestListener<Object> requestListener = new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object model,
                                                 Target<Object> target, boolean isFirstResource) {
                // Stays empty when no exception is given, so the report then carries an empty
                // trace.
                StringWriter sw = new StringWriter();
                if (glideException != null) {
                    glideException.printStackTrace(new PrintWriter(sw));
                    sw.flush();
                }
                String modelString = String.valueOf(model);
                // failures of processed image-view requests are not reported
                if (!modelString.matches(".+\\?fop=imageView.+")) {
                    LoggableEvent.LogReporter.report(new ReportEvent("glide_loading", modelString, sw.toString(), ""));
                }
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false;
            }
            @Override
            public boolean onResourceReady(Object resource, Object model,
                                                Target<Object> target,
                                                DataSource dataSource, boolean isFirstResource) {
                // Returning false leaves delivery of the resource to the target unchanged.
                return false;
            }
        };
        // The listener is appended, so listeners added earlier are kept.
        builder.addGlobalRequestListener(requestListener);
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        AppUrlModelLoader.Factory urlModelFactory = new AppUrlModelLoader.Factory();
        // the loader is put in front of the already registered ones
        registry.prepend(MediaInfoForLoading.class, InputStream.class, urlModelFactory);
    }
}
