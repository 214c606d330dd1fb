/*
 * Holds the settings block of a theme: an integer list and three strings, read from the keys
 * dst_resolution, title, mv_desc and music_type. All four are required, and both the constructor
 * and copy reject nulls. equals, hashCode and toString go over the fields in that order.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TimeConfig {

    /**
     * Read from dst_resolution. Neither its length nor its values are checked here.
     */
    public final List<Integer> resolution;
    public final String title;
    /**
     * Read from the key mv_desc.
     */
    public final String desc;
    /**
     * Read from the key music_type.
     */
    public final String bgType;

    public TimeConfig(
            @Json(name = "dst_resolution") List<Integer> resolution,
            @Json(name = "title") String title,
            @Json(name = "mv_desc") String desc,
            @Json(name = "music_type") String bgType
    ) {
        // All four checks run before any assignment, so a null argument throws before any field is
        // set.
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(bgType, "bgType");
        this.resolution = resolution;
        this.title = title;
        this.desc = desc;
        this.bgType = bgType;
    }

    /**
     * Requires all four values and returns a new instance, leaving this one unchanged.
     */
    public final TimeConfig copy(
            @Json(name = "dst_resolution") List<Integer> resolution,
            @Json(name = "title") String title,
            @Json(name = "mv_desc") String desc,
            @Json(name = "music_type") String bgType
    ) {
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(bgType, "bgType");
        return new com.netease.boo.model.server.timeTheme.TimeConfig(
                resolution, title, desc, bgType);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.netease.boo.model.server.timeTheme.TimeConfig)) return false;
        com.netease.boo.model.server.timeTheme.TimeConfig timeConfig = (com.netease.boo.model.server.timeTheme.TimeConfig) other;
        // Requires all four fields to match. resolution compares element by element in order, so
        // [720, 1280] and [1280, 720] are not equal.
        return (Intrinsics.areEqual(this.resolution, timeConfig.resolution)) && (Intrinsics.areEqual(this.title, timeConfig.title) && (Intrinsics.areEqual(this.desc,
                timeConfig.desc)) && (Intrinsics.areEqual(this.bgType, timeConfig.bgType)));
    }

    @Override
    public int hashCode() {
        // Starts from resolution's hash times 31, then passes the running value and 31 to
        // HashUtil.combineHash for title and then desc. bgType's hash is added last, with no final
        // multiplication. The list hash follows the List contract, so equal elements in equal
        // order give equal hashes.
        int result = resolution.hashCode() * 31;
        result = HashUtil.combineHash(this.title, result, 31);
        result = HashUtil.combineHash(this.desc, result, 31);
        return this.bgType.hashCode() + result;
    }

    @Override
    public String toString() {
        List resolution = this.resolution;
        String title = this.title;
        String desc = this.desc;
        String bgType = this.bgType;
        // Produces text such as TimeConfig(resolution=[1, 2], title=t, desc=d, bgType=b).
        return "TimeConfig(" + "resolution=" + resolution + ", title=" + title + ", desc=" + desc + ", bgType=" + bgType + ")";
    }
}
