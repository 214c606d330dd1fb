/*
 * Immutable value holding a banner's id, image url and jump target, read from the JSON keys
 * banner_id, img_url and jmp_url through the Moshi-generated adapter. The constructor and copy
 * reject null arguments, so every instance holds three non-null strings, which equals, hashCode
 * and toString rely on.
 */
package com.netease.boo.model.activity;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import unnamed.StringConcatenator;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ActivityBanner {

    public final String id;

    public final String url;

    public final String scheme;

    public ActivityBanner(@Json(name = "banner_id") String id,
                          @Json(name = "img_url") String url,
                          @Json(name = "jmp_url") String scheme) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(scheme, "scheme");
        this.id = id;
        this.url = url;
        this.scheme = scheme;
    }

    /**
     * Builds a fresh banner only from the three arguments; nothing is taken from this instance, so
     * every value must be given and be non-null.
     */
    public final ActivityBanner copy(@Json(name = "banner_id") String id, @Json(name = "img_url") String url, @Json(name = "jmp_url") String scheme) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(scheme, "scheme");
        return new ActivityBanner(id, url, scheme);
    }

    /**
     * Two banners are equal only when all three fields match by string equality, checked in the
     * order id, url, scheme.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActivityBanner)) {
            return false;
        } else {
            ActivityBanner banner = (ActivityBanner)other;
            if (!Intrinsics.areEqual(this.id, banner.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.url, banner.url)) {
                return false;
            } else {
                if (!Intrinsics.areEqual(this.scheme, banner.scheme)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Mixes the same three fields that equals compares, so equal banners hash alike; id is scaled
     * by 31, url is folded in by HashUtil.combineHash, and scheme's hash is added last, with no
     * null risk because the constructor refused nulls.
     */
    @Override
    public int hashCode() {
        int hash = this.id.hashCode() * 31;
        int combined = HashUtil.combineHash(this.url, hash, 31);
        return this.scheme.hashCode() + combined;
    }

    @Override
    public String toString() {
        String id = this.id;
        String url = this.url;
        String scheme = this.scheme;
        return StringAppender.kindaRetrieveBatteryLevel(StringConcatenator.concatenate("ActivityBanner(id=", id, ", url=", url, ", scheme="), scheme, ")");
    }
}
