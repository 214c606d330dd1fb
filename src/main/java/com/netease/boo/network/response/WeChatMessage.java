/*
 * Immutable value holding seven strings and a list of scene strings, with a Moshi JSON name on
 * each constructor parameter so the generated adapter can map snake_case keys onto them. The
 * constructor and copy reject any null argument, so every field is non-null once built, which
 * equals, hashCode and toString rely on. copy builds a new instance from all eight arguments and
 * leaves this one unchanged.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class WeChatMessage {

    public final String content;

    public final String icon;

    public final String inviteCode;

    public final String inviteType;

    public final String objectType;

    public final List<String> scenes;

    public final String title;

    public final String url;

    /**
     * Each argument is checked before any field is assigned, so a null anywhere throws and no
     * half-filled object is produced.
     */
    public WeChatMessage(@Json(name = "content") String content, @Json(name = "icon") String icon, @Json(name = "invite_code") String inviteCode, @Json(name = "invite_type") String inviteType, @Json(name = "object_type") String objectType, @Json(name = "scene") List<String> scenes, @Json(name = "title") String title, @Json(name = "url") String url) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
        Intrinsics.checkNotNullParameter(inviteType, "inviteType");
        Intrinsics.checkNotNullParameter(objectType, "objectType");
        Intrinsics.checkNotNullParameter(scenes, "scenes");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        this.content = content;
        this.icon = icon;
        this.inviteCode = inviteCode;
        this.inviteType = inviteType;
        this.objectType = objectType;
        this.scenes = scenes;
        this.title = title;
        this.url = url;
    }

    /**
     * Every argument must be passed; none falls back to the current field values, so a caller
     * changing one field repeats the other seven.
     */
    public final WeChatMessage copy(@Json(name = "content") String content, @Json(name = "icon") String icon, @Json(name = "invite_code") String inviteCode, @Json(name = "invite_type") String inviteType, @Json(name = "object_type") String objectType, @Json(name = "scene") List<String> scenes, @Json(name = "title") String title, @Json(name = "url") String url) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
        Intrinsics.checkNotNullParameter(inviteType, "inviteType");
        Intrinsics.checkNotNullParameter(objectType, "objectType");
        Intrinsics.checkNotNullParameter(scenes, "scenes");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        return new WeChatMessage(content, icon, inviteCode, inviteType, objectType, scenes, title, url);
    }

    /**
     * Compares field by field through Intrinsics.areEqual, which calls equals on non-null values;
     * scenes compares as a List, so the same strings in another order are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WeChatMessage)) return false;
        WeChatMessage that = (WeChatMessage) other;
        if (!Intrinsics.areEqual(this.content, that.content)) return false;
        if (!Intrinsics.areEqual(this.icon, that.icon)) return false;
        if (!Intrinsics.areEqual(this.inviteCode, that.inviteCode)) return false;
        if (!Intrinsics.areEqual(this.inviteType, that.inviteType)) return false;
        if (!Intrinsics.areEqual(this.objectType, that.objectType)) return false;
        if (!Intrinsics.areEqual(this.scenes, that.scenes)) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        return true;
    }

    /**
     * Folds the eight field hashes in declaration order as result*31+h, with int overflow
     * wrapping; calling hashCode on each field directly relies on the constructor's null checks.
     * Because it uses the same fields as equals, equal messages hash alike.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + content.hashCode();
        result = result * 31 + icon.hashCode();
        result = result * 31 + inviteCode.hashCode();
        result = result * 31 + inviteType.hashCode();
        result = result * 31 + objectType.hashCode();
        result = result * 31 + scenes.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + url.hashCode();
        return result;
    }

    /**
     * Prints every field in declaration order, with scenes shown through the list's own toString.
     */
    @Override
    public String toString() {
        return "WeChatMessage(" +
            "content=" + content +
            ", icon=" + icon +
            ", inviteCode=" + inviteCode +
            ", inviteType=" + inviteType +
            ", objectType=" + objectType +
            ", scenes=" + scenes +
            ", title=" + title +
            ", url=" + url +
            ")";
    }
}
