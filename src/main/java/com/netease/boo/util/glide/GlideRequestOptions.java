/*
 * Subclass of unnamed.jb2 that re-declares its option methods so each call returns its result
 * typed as GlideRequestOptions, keeping chains on this class. Most overrides call super and cast;
 * n sets t directly, C goes through I, and clone copies through f_3.
 */
package com.netease.boo.util.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

public final class GlideRequestOptions extends unnamed.jb2
{
    @Override
    public unnamed.ge a(unnamed.ge other) {
        // Each cast relies on super returning this instance or a copy of the same class; any other
        // type would throw ClassCastException.
        return (GlideRequestOptions) super.a(other);
    }

    /**
     * Typed alias for a with the same super call.
     */
    public GlideRequestOptions applyOptions(unnamed.ge<?> other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public unnamed.ge c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies through super.f_3 rather than Object.clone, and the result is cast from that
        // copy.
        return (GlideRequestOptions) super.f_3();
    }

    @Override
    public unnamed.ge f_3() {
        return (GlideRequestOptions) super.f_3();
    }

    @Override
    public unnamed.ge h(unnamed.p50 diskCacheStrategyIn)
    {
        return (GlideRequestOptions) super.h(diskCacheStrategyIn);
    }

    @Override
    public unnamed.ge i(unnamed.r60 strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @Override
    public unnamed.ge n()
    {
        // Writes t on this instance and returns it without any super call.
        this.t = true;
        return this;
    }

    @Override
    public unnamed.ge o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public unnamed.ge p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public unnamed.ge q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public unnamed.ge t(int width, int height) {
        return (GlideRequestOptions) super.t(width, height);
    }

    @Override
    public unnamed.ge w(d priority) {
        return (GlideRequestOptions) super.w(priority);
    }
    @Override
    public unnamed.ge A(boolean flag) {
        return (GlideRequestOptions) super.A(flag);
    }

    @Override
    public unnamed.ge C(unnamed.g03 transformation)
    {
        return (GlideRequestOptions) I(transformation, true);
    }

    @Override
    public unnamed.ge L(boolean flag)
    {
        return (GlideRequestOptions) super.L(flag);
    }

    @Override
    public unnamed.ge g(Class resourceClass) {
        return (GlideRequestOptions) super.g(resourceClass);
    }

    @Override
    public unnamed.ge j(Drawable drawable) {
        return (GlideRequestOptions) super.j(drawable);
    }

    @Override
    public unnamed.ge u(int resourceId) {
        return (GlideRequestOptions) super.u(resourceId);
    }

    @Override
    public unnamed.ge y(unnamed.jw1 option, Object o) {
        return (GlideRequestOptions) super.y(option, o);
    }

    @Override
    public unnamed.ge v(Drawable errorDrawable) {
        return (GlideRequestOptions) super.v(errorDrawable);
    }

    @Override
    public unnamed.ge z(unnamed.n01 signature) {
        return (GlideRequestOptions) super.z(signature);
    }
}
