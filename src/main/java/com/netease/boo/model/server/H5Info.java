/*
 * An immutable value of four non-null strings, read from the abstract, img_url, title and url JSON
 * keys and decoded and encoded by H5InfoJsonAdapter. equals, hashCode and toString use the same
 * four fields, and copy builds a new instance from four replacement strings.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import unnamed.StringConcatenator;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class H5Info {

    public final String abstractText;
    public final String imageUrl;
    public final String title;
    public final String url;

    public H5Info(@Json(name = "abstract") String abstractText, @Json(name = "img_url") String imageUrl, @Json(name = "title") String title, @Json(name = "url") String url) {
        // The null check labels this parameter abstract, its JSON key, rather than the Java name
        // abstractText.
        Intrinsics.checkNotNullParameter(abstractText, "abstract");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        this.abstractText = abstractText;
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
    }

    @Override
    public String toString() {
        return StringConcatenator.concatenate("H5Info(abstract=", abstractText, ", imageUrl=", imageUrl, ", title=").append(title).append(", url=").append(url).append(")").toString();
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with 31 as the multiplier, and url is added last
        // without a multiply.
        int result = abstractText.hashCode() * 31;
        result = HashUtil.combineHash(imageUrl, result, 31);
        result = HashUtil.combineHash(title, result, 31);
        return url.hashCode() + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof H5Info)) return false;

        if (!Intrinsics.areEqual(abstractText, ((H5Info) other).abstractText)) return false;
        if (!Intrinsics.areEqual(imageUrl, ((H5Info) other).imageUrl)) return false;
        if (!Intrinsics.areEqual(title, ((H5Info) other).title)) return false;
        if (!Intrinsics.areEqual(url, ((H5Info) other).url)) return false;

        return true;
    }

    /**
     * copy takes all four values with no defaults, so any unchanged field must be passed back
     * explicitly; for example, copy(info.abstractText, info.imageUrl, "New", info.url) changes
     * only the title.
     */
    public final H5Info copy(@Json(name = "abstract") String abstract_, @Json(name = "img_url") String imgUrl, @Json(name = "title") String title, @Json(name = "url") String url) {
        Intrinsics.checkNotNullParameter(abstract_, "abstract");
        Intrinsics.checkNotNullParameter(imgUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        return new H5Info(abstract_, imgUrl, title, url);
    }

}
