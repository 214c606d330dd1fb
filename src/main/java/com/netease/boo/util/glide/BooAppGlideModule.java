package com.netease.boo.util.glide;

import android.content.Context;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import unnamed.AnalyticsEvent;
import unnamed.LoggableEvent;
import unnamed.MediaInfoForLoading;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.Registry;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.load.model.ModelLoaderRegistry;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class BooAppGlideModule extends AppGlideModule
{
    @Override
    public void a(Context context, com.bumptech.glide.b builder) {
        // 1024L * 1024 * 512 = 536,870,912 bytes, which is 512 MiB.
        builder.h = new InternalCacheDiskCacheFactory(context, 1024L * 1024 * 512);
        RequestListener<Object> requestListener = new RequestListener<Object>() {
            @Override
            public boolean a(GlideException glideException, Object model,
                                                 Target<Object> target, boolean isFirstResource) {
                StringWriter sw = new StringWriter();
                if (glideException != null) {
                    glideException.e(new PrintWriter(sw));
                    sw.flush();
                }
                // matches() must cover the whole string, so there must be at least one character
                // before "?fop=imageView" and at least one after it.
                String modelString = model.toString();
                // failures of processed image-view requests are not reported
                if (!modelString.matches(".+\\?fop=imageView.+")) {
                    LoggableEvent.INSTANCE.report(new AnalyticsEvent("glide_loading", model.toString(), sw.toString(), ""));
                }
                // Both callbacks return false, so they only observe the load and do not consume
                // the result.
                return false;
            }
            @Override
            public boolean b(Object resource, Object model,
                                                Target<Object> target,
                                                com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
                return false;
            }
        };
        // The list is created on first use. The listener is appended, so listeners added earlier
        // are kept.
        if (builder.n == null)
        {
            builder.n = new ArrayList<>();
        }
        builder.n.add(requestListener);
    }

    @Override
    public void b(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        AppUrlModelLoader.Factory urlModelFactory = new AppUrlModelLoader.Factory();
        ModelLoaderRegistry modelLoaderRegistry = registry.a;
        // the loader is put in front of the already registered ones
        synchronized(modelLoaderRegistry) {
            MultiModelLoaderFactory loader = modelLoaderRegistry.a;
            synchronized(loader) {
                MultiModelLoaderFactory.b factory = new MultiModelLoaderFactory.b<>(MediaInfoForLoading.class, InputStream.class, urlModelFactory);
                loader.a.add(0, factory);
            }
            modelLoaderRegistry.b.a.clear();
        }

    }
}
