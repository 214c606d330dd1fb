/*
 * Holds an app update response: five required strings, named by the JSON keys on the constructor
 * parameters, plus two Integer codes derived from the version strings. The codes are computed once
 * in the constructor. copy goes through the constructor, so it recomputes them. equals and
 * hashCode use only the five strings, and since the codes follow from those strings, equal objects
 * also carry equal codes.
 */
package com.netease.boo.network.api;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.StringBuilderUtil;
import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringAppender;
import unnamed.StringConcatenator;
import kotlin.text.StringsKt;

@JsonClass(generateAdapter = true)
public final class LatestAppResp {

    public final String latestVersionString;

    /**
     * Numeric form of latestVersionString, or null when that string is not a plain integer.
     */
    public final Integer latestVersionCode;

    public final String latestVersionName;

    public final String minSupportVersionString;

    /**
     * Derived from minSupportVersionString in the same way.
     */
    public final Integer minSupportVersionCode;

    public final String releaseNotes;

    public final String downloadUrl;

    public LatestAppResp(@Json(name = "lastest_version") final String latestVersionString,
                         @Json(name = "lastest_version_name") final String latestVersionName,
                         @Json(name = "min_support_version") final String minSupportVersionString,
                         @Json(name = "release_notes") final String releaseNotes,
                         @Json(name = "download_url") final String downloadUrl) {
        // A null argument throws from checkNotNullParameter before any field is assigned.
        Intrinsics.checkNotNullParameter(latestVersionString, "latestVersionString");
        Intrinsics.checkNotNullParameter(latestVersionName, "latestVersionName");
        Intrinsics.checkNotNullParameter(minSupportVersionString, "minSupportVersionString");
        Intrinsics.checkNotNullParameter(releaseNotes, "releaseNotes");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        this.releaseNotes = releaseNotes;
        this.downloadUrl = downloadUrl;
        this.latestVersionName = latestVersionName;
        this.latestVersionString = latestVersionString;
        this.minSupportVersionString = minSupportVersionString;
        // 无法解析为数字时为 null
        this.latestVersionCode = StringsKt.toIntOrNull(latestVersionString);
        // For example toIntOrNull("120") gives 120, while "1.2.0" gives null, and so does a value
        // too large for an int such as "99999999999".
        this.minSupportVersionCode = StringsKt.toIntOrNull(minSupportVersionString);
    }

    /**
     * Takes all five strings, with no defaults, and returns a new instance, so the derived codes
     * are recalculated from the new strings.
     */
    public final LatestAppResp copy(@Json(name = "lastest_version") final String latestVersionString,
                                    @Json(name = "lastest_version_name") final String latestVersionName,
                                    @Json(name = "min_support_version") final String minSupportVersionString,
                                    @Json(name = "release_notes") final String releaseNotes,
                                    @Json(name = "download_url") final String downloadUrl) {
        Intrinsics.checkNotNullParameter(latestVersionString, "latestVersionString");
        Intrinsics.checkNotNullParameter(latestVersionName, "latestVersionName");
        Intrinsics.checkNotNullParameter(minSupportVersionString, "minSupportVersionString");
        Intrinsics.checkNotNullParameter(releaseNotes, "releaseNotes");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        return new LatestAppResp(latestVersionString, latestVersionName, minSupportVersionString, releaseNotes, downloadUrl);
    }

    /**
     * Compares the five strings in declaration order and stops at the first difference; the
     * Integer codes are left out because they depend only on those strings.
     */
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LatestAppResp)) {
            return false;
        }
        LatestAppResp resp = (LatestAppResp) object;
        if (!Intrinsics.areEqual(this.latestVersionString, resp.latestVersionString)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latestVersionName, resp.latestVersionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minSupportVersionString, resp.minSupportVersionString)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseNotes, resp.releaseNotes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadUrl, resp.downloadUrl)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Mixes the same five strings that equals compares, so equal objects get equal hashes.
        return this.downloadUrl.hashCode() + HashUtil.combineHash(this.releaseNotes, HashUtil.combineHash(this.minSupportVersionString, HashUtil.combineHash(this.latestVersionName, this.latestVersionString.hashCode() * 31, 31), 31), 31);
    }

    /**
     * Built from the literal labels below and the five strings; the derived codes are not
     * included.
     */
    public String toString() {
        String latestVersionString = this.latestVersionString;
        String latestVersionName = this.latestVersionName;
        String minSupportVersionString = this.minSupportVersionString;
        String releaseNotes = this.releaseNotes;
        String downloadUrl = this.downloadUrl;
        StringBuilder builder = StringConcatenator.concatenate("LatestAppResp(latestVersionString=", latestVersionString, ", latestVersionName=", latestVersionName, ", minSupportVersionString=");
        StringBuilderUtil.appendParts(builder, minSupportVersionString, ", releaseNotes=", releaseNotes, ", downloadUrl=");
        return StringAppender.kindaRetrieveBatteryLevel(builder, downloadUrl, ")");
    }
}
