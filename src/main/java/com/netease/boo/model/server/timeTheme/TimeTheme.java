/*
 * Holds one theme entry, made of an id, a cursor and its ThemeInfo, all non-null, with value
 * equality, hashing and a readable toString. The JsonClass annotation asks Moshi to provide an
 * adapter, and the Json names map the keys id, cursor and template, with template going to
 * themeInfo.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter=true)
public final class TimeTheme {
    public final String id;

    public final String cursor;

    public final ThemeInfo themeInfo;

    /**
     * Each argument is checked for null, so hashCode can call id.hashCode() and
     * themeInfo.hashCode() without null checks.
     */
    public TimeTheme(@Json(name="id") String id, @Json(name="cursor") String cursor, @Json(name="template")
            ThemeInfo themeInfo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(themeInfo, "themeInfo");
        this.id = id;
        this.cursor = cursor;
        this.themeInfo = themeInfo;
    }

    /**
     * Builds a new instance from the three given values. There are no defaults, so callers must
     * pass the current values for any fields they want to keep.
     */
    public final TimeTheme copy(@Json(name="id") String id, @Json(name="cursor") String cursor, @Json(name="template")
            ThemeInfo themeInfo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(themeInfo, "themeInfo");
        return new TimeTheme(id, cursor, themeInfo);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Any non-TimeTheme, including null, is unequal; otherwise all three fields are compared
        // by value.
        if (!(other instanceof TimeTheme))
            return false;
        TimeTheme timeTheme = (TimeTheme)other;
        if (!Intrinsics.areEqual(this.id, timeTheme.id))
            return false;
        if (!Intrinsics.areEqual(this.cursor, timeTheme.cursor))
            return false;
        if (!Intrinsics.areEqual(this.themeInfo, timeTheme.themeInfo))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.id.hashCode();
        // id's hash is multiplied by 31 before HashUtil.combineHash folds in cursor, and
        // themeInfo's hash is added last. Every field used by equals takes part.
        i = HashUtil.combineHash(this.cursor, i * 31, 31);
        return i + this.themeInfo.hashCode();
    }

    @Override
    public String toString() {
        String id = this.id;
        String cursor = this.cursor;
        ThemeInfo themeInfo = this.themeInfo;
        // Produces text of the form TimeTheme(id=a, cursor=b, themeInfo=...), with themeInfo
        // appended after the two strings.
        return StringConcatenator.concatenate("TimeTheme(id=", id, ", cursor=", cursor, ", themeInfo=").append(themeInfo).append(")")
               .toString();
    }
}
