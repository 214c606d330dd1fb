/*
 * Wraps the single ChildFromServer read from the JSON key child in an immutable value; copy,
 * equals, hashCode and toString all work through that one field, which is never null.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ChildInfoRespData {

    public final ChildFromServer childInfo;

    /**
     * A null child throws at construction, so every instance holds a child.
     */
    public ChildInfoRespData(@Json(name = "child") ChildFromServer childInfo) {
        Intrinsics.checkNotNullParameter(childInfo, "childInfo");
        this.childInfo = childInfo;
    }

    public final ChildInfoRespData copy(@Json(name = "child") ChildFromServer childInfo) {
        Intrinsics.checkNotNullParameter(childInfo, "childInfo");
        return new ChildInfoRespData(childInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChildInfoRespData) {
            return Intrinsics.areEqual(this.childInfo, ((ChildInfoRespData) obj).childInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal to the wrapped child's own hash, so two wrappers of equal children hash alike,
        // which matches equals.
        return this.childInfo.hashCode();
    }

    @Override
    public String toString() {
        return "ChildInfoRespData(childInfo=" + this.childInfo + ")";
    }
}
