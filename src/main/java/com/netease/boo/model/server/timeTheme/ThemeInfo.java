/*
 * Groups a version string, one TimeConfig and a list of TimeMedia entries, read from the JSON keys
 * version, setting and video_timeline. All three are required and non-null, and both the
 * constructor and copy check them. equals, hashCode and toString combine the three in that order
 * and hand off to TimeConfig's and the list's own methods.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ThemeInfo {

    public final String version;
    /**
     * Read from the key setting, not config.
     */
    public final TimeConfig config;
    /**
     * Read from the key video_timeline. List equality depends on order, so the same entries in a
     * different order make two ThemeInfo objects unequal.
     */
    public final List<TimeMedia> media;

    public ThemeInfo(
            @Json(name = "version") String version,
            @Json(name = "setting") TimeConfig config,
            @Json(name = "video_timeline") List<TimeMedia> media
    ) {
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(media, "media");
        this.version = version;
        this.config = config;
        this.media = media;
    }

    public final ThemeInfo copy(
            @Json(name = "version") String version,
            @Json(name = "setting") TimeConfig config,
            @Json(name = "video_timeline") List<TimeMedia> media
    ) {
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(media, "media");
        return new com.netease.boo.model.server.timeTheme.ThemeInfo(version, config, media);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof com.netease.boo.model.server.timeTheme.ThemeInfo)) return false;
        com.netease.boo.model.server.timeTheme.ThemeInfo themeInfo = (com.netease.boo.model.server.timeTheme.ThemeInfo) other;
        return (Intrinsics.areEqual(this.version, themeInfo.version)) && (Intrinsics.areEqual(this.config,
                themeInfo.config)) && (Intrinsics.areEqual(this.media, themeInfo.media));
    }

    @Override
    public int hashCode() {
        // Classic 31-based combination. For example, with hash values version=1, config=2 and
        // media=3, this gives (1*31+2)*31+3 = 1026.
        int result = version.hashCode();
        result = 31 * result + this.config.hashCode();
        return result * 31 + this.media.hashCode();
    }

    @Override
    public String toString() {
        String version = this.version;
        TimeConfig timeConfig = this.config;
        List media = this.media;
        // The config and media parts come from TimeConfig.toString and the list's toString, so
        // their format depends on those methods.
        return "ThemeInfo(version=" + version + ", config=" + timeConfig + ", media=" + media + ")";
    }
}
