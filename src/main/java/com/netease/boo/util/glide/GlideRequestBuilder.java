/*
 * Subclass of e that re-declares its option, listener and model methods so chained calls return
 * this builder typed as GlideRequestBuilder. Most overrides call super and cast the result; the
 * model setters Z, Y, V, W, U, loadObject and loadString instead store the model in K, set M to
 * true and return this, and U also applies a disk-cache option through N_2. Helpers such as
 * skipMemoryCache, overrideSize and transformWith are typed front ends to the same super calls.
 */
package com.netease.boo.util.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Option;
import unnamed.ml;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideRequestBuilder<TranscodeType> extends e
{
    public GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager,
                                  Class transcodeClass, Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public BaseRequestOptions A(boolean flag) {
        // Each cast relies on super returning this builder or a copy of the same class; any other
        // type would throw ClassCastException.
        return (GlideRequestBuilder<TranscodeType>) super.A(flag);
    }

    @Override
    public BaseRequestOptions C(Transformation transformation) {
        return (GlideRequestBuilder<TranscodeType>) I(transformation, true);
    }

    @Override
    public BaseRequestOptions K(Transformation[] transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.K(transformations);
    }

    @Override
    public BaseRequestOptions L(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.L(flag);
    }

    @Override
    public e N_2(BaseRequestOptions options) {
        return (GlideRequestBuilder<TranscodeType>) super.N_2(options);
    }

    @Override
    public BaseRequestOptions e()
    {
        BaseRequestOptions options = B(DownsampleStrategy.b, new ml());
        options.y = true;
        return (GlideRequestBuilder<TranscodeType>) options;
    }

    @Override
    public BaseRequestOptions a(BaseRequestOptions options) {
        // Delegates to super.N_2, not super.a, so a and N_2 behave the same here.
        return (GlideRequestBuilder<TranscodeType>) super.N_2(options);
    }

    @Override
    public e M(RequestListener listener)
    {
        // The value super.M returns is dropped and this builder is returned, keeping the subtype
        // for chaining.
        super.M(listener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener)
    {
        // Same as M but typed to TranscodeType listeners.
        super.M(listener);
        return this;
    }
    @Override
    public e T(
            RequestListener requestListener) {
        // L is cleared before the listener is added, so the add comes after the reset and is not
        // undone by it.
        this.L = null;
        return addListener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public e U(
            Drawable drawable) {
        this.K = drawable;
        this.M = true;
        // Unlike the other model setters it also applies RequestOptions.M(DiskCacheStrategy.a_4),
        // and returns what N_2 gives back.
        return (GlideRequestBuilder<TranscodeType>) N_2(RequestOptions.M(DiskCacheStrategy.a_4));
    }

    @Override
    public e V(
            Uri uri) {
        // Same model handling as Y and Z: K takes the value and M is set to true, without calling
        // super.
        this.K = uri;
        this.M = true;
        return this;
    }

    @Override
    public e W(
            File file) {
        this.K = file;
        this.M = true;
        return this;
    }

    @Override
    public e X(
            Integer resourceId) {
        // Integer and byte-array models go through super instead of the direct field writes.
        return (GlideRequestBuilder<TranscodeType>) super.X(resourceId);
    }

    @Override
    public e Y(
            Object model) {
        this.K = model;
        this.M = true;
        return this;
    }

    @Override
    public e Z(String string) {
        this.K = string;
        this.M = true;
        return this;
    }

    @Override
    public e a0(byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(model);
    }

    @Override
    public e c0(f transitionOptions) {
        super.c0(transitionOptions);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> transitionWith(
            f<?, ? super TranscodeType> transitionOptions) {
        // Typed form of c0: both call super.c0 and return this.
        super.c0(transitionOptions);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> loadObject(
            Object model) {
        this.K = model;
        this.M = true;
        return this;
    }

    public GlideRequestBuilder<TranscodeType> loadString(
            String url)
    {
        this.K = url;
        this.M = true;
        return this;
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // Typed alias for A.
        return (GlideRequestBuilder<TranscodeType>) super.A(skip);
    }

    public GlideRequestBuilder transformWith(
            Transformation... transformation)
    {
        // Returns a raw GlideRequestBuilder, so the TranscodeType parameter is not carried on.
        return (GlideRequestBuilder) super.K(transformation);
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        // Calls super.t directly, skipping this class's t override; both end in the same super
        // call.
        return (GlideRequestBuilder<TranscodeType>) super.t(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public BaseRequestOptions f_3() {
        // Copies through this class's clone, so the copy is also a GlideRequestBuilder.
        return clone();
    }

    @Override
    public BaseRequestOptions g(Class klass) {
        return (GlideRequestBuilder<TranscodeType>) super.g(klass);
    }

    @Override
    public BaseRequestOptions h(DiskCacheStrategy diskCacheStrategyIn) {
        return (GlideRequestBuilder<TranscodeType>) super.h(diskCacheStrategyIn);
    }

    @Override
    public BaseRequestOptions i(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(Drawable fallbackDrawable) {
        return (GlideRequestBuilder<TranscodeType>) super.j(fallbackDrawable);
    }

    @Override
    @SuppressWarnings("deprecation")
    public BaseRequestOptions k() {
        return (GlideRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    public BaseRequestOptions o() {
        return (GlideRequestBuilder<TranscodeType>) super.o();
    }

    @Override
    public BaseRequestOptions p() {
        return (GlideRequestBuilder<TranscodeType>) super.p();
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideRequestBuilder<TranscodeType>) super.q();
    }

    @Override
    public BaseRequestOptions s(int size) {
        // Square size through this class's t: s(100) becomes t(100, 100).
        return (GlideRequestBuilder<TranscodeType>) t(size, size);
    }

    @Override
    public BaseRequestOptions t(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.t(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> u(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.u(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> v(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.v(drawable);
    }

    @Override
    public BaseRequestOptions w(d priority) {
        return (GlideRequestBuilder<TranscodeType>) super.w(priority);
    }

    @Override
    public BaseRequestOptions y(Option option, Object o) {
        return (GlideRequestBuilder<TranscodeType>) super.y(option, o);
    }

    @Override
    public BaseRequestOptions z(Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.z(signature);
    }
}
