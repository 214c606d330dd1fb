package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.netease.boo.util.glide.BooAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The registration of the app's Glide module, in the form Glide's annotation processor generates
 * it: Glide 4.12 loads this class by name when it starts and runs BooAppGlideModule through it.
 * The first commit holds the rest of the generated API (GlideRequestBuilder, GlideRequestOptions,
 * RequestManagerFactory) but not this class.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final BooAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new BooAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
