/*
 * Holds a share type and a poster URL, both required, as an immutable value that Moshi reads from
 * "share_type" and "poster_url". equals, hashCode and copy use both fields.
 */
package com.netease.boo.util.web.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.StringConcatenator;
@JsonClass(
        generateAdapter = true
)
public final class ShareWxPosterParams {
    public final String shareType;
    public final String posterUrl;

    public ShareWxPosterParams(@Json(name = "share_type") String shareType, @Json(name = "poster_url") String posterUrl) {
        super();
        // Both fields reject null at construction, so the methods below can call them without null
        // checks.
        Intrinsics.checkNotNullParameter(shareType, "shareType");
        Intrinsics.checkNotNullParameter(posterUrl, "posterUrl");
        this.shareType = shareType;
        this.posterUrl = posterUrl;
    }

    public final ShareWxPosterParams copy(@Json(name = "share_type") String shareType, @Json(name = "poster_url") String posterUrl) {
        Intrinsics.checkNotNullParameter(shareType, "shareType");
        Intrinsics.checkNotNullParameter(posterUrl, "posterUrl");
        // The copy goes back through the constructor, so its null checks apply again.
        return new ShareWxPosterParams(shareType, posterUrl);
    }

    @Override
    public String toString() {
        return StringConcatenator.concatenate("ShareWxPosterParams(shareType=", this.shareType, ", posterUrl=", this.posterUrl, ")").toString();
    }

    @Override
    public int hashCode() {
        // The hash is shareType's hash times 31, plus posterUrl's hash. Because of the
        // multiplication, swapping the two values generally changes the result.
        int result = this.shareType.hashCode() * 31;
        return this.posterUrl.hashCode() + result;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true. Otherwise other must be a ShareWxPosterParams with an equal
        // shareType and then an equal posterUrl.
        if (this != other) {
            if (other instanceof ShareWxPosterParams) {
                ShareWxPosterParams params = (ShareWxPosterParams) other;
                if (!Intrinsics.areEqual(this.shareType, params.shareType)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.posterUrl, params.posterUrl)) {
                    return false;
                }

                return true;
            }

            return false;
        }

        return true;
    }
}
