/*
 * Holds four required strings, url, coverUrl, title and desc, read from JSON keys with the same
 * names. The constructor and copy both reject any null argument, so every instance has all four
 * fields set. equals, hashCode and toString each go over the fields in that same order.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class SimpleTimeTheme {

    public final String url;
    public final String coverUrl;
    public final String title;
    public final String desc;

    public SimpleTimeTheme(
            @Json(name = "url") String url,
            @Json(name = "coverUrl") String coverUrl,
            @Json(name = "title") String title,
            @Json(name = "desc") String desc
    ) {
        // All checks run before any assignment, so a null argument throws before any field is set.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.url = url;
        this.coverUrl = coverUrl;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Takes all four values explicitly and returns a new instance, leaving this one unchanged.
     */
    public final SimpleTimeTheme copy(
            @Json(name = "url") String url,
            @Json(name = "coverUrl") String coverUrl,
            @Json(name = "title") String title,
            @Json(name = "desc") String desc
    ) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        return new com.netease.boo.model.server.timeTheme.SimpleTimeTheme(
                url, coverUrl, title, desc);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.netease.boo.model.server.timeTheme.SimpleTimeTheme)) return false;
        com.netease.boo.model.server.timeTheme.SimpleTimeTheme simpleTimeTheme = (com.netease.boo.model.server.timeTheme.SimpleTimeTheme) other;
        // Every field is compared with Intrinsics.areEqual, and equality needs all four to match.
        // Since none can be null, this amounts to String.equals on each pair.
        return (Intrinsics.areEqual(this.url, simpleTimeTheme.url)) && (Intrinsics.areEqual(this.coverUrl,simpleTimeTheme.coverUrl)) && (Intrinsics.areEqual(this.title, simpleTimeTheme.title) && (Intrinsics.areEqual(this.desc, simpleTimeTheme.desc)));
    }

    @Override
    public int hashCode() {
        // Starts from url's hash times 31, then passes the running value and 31 to
        // HashUtil.combineHash for coverUrl and then title. desc's hash is added last, with no
        // further multiplication. The constructor bars nulls, so calling hashCode directly on url
        // and desc cannot fail on a constructed instance.
        int result = this.url.hashCode() * 31;
        result = HashUtil.combineHash(this.coverUrl, result, 31);
        result = HashUtil.combineHash(this.title, result, 31);
        return desc.hashCode() + result;
    }

    @Override
    public String toString() {
        String url = this.url;
        String coverUrl = this.coverUrl;
        String title = this.title;
        String desc = this.desc;
        // Produces text such as SimpleTimeTheme(url=a, coverUrl=b, title=c, desc=d).
        return StringConcatenator.concatenate("SimpleTimeTheme(url=",
                url,
                ", coverUrl=",
                coverUrl,
                ", title=")
                .append(title)
                .append(", desc=")
                .append(desc)
                .append(")")
                .toString();
    }
}
