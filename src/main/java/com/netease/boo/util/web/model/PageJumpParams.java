/*
 * Immutable holder for one required action string, mapped to the JSON key "action" and marked with
 * @JsonClass so Moshi uses its dedicated adapter class.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class PageJumpParams {

    public final String action;

    /**
     * A null action is rejected at construction, so every instance has a non-null action.
     */
    public PageJumpParams(@Json(name = "action") String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
    }

    public final PageJumpParams copy(@Json(name = "action") String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        return new PageJumpParams(action);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageJumpParams)) {
            return false;
        }
        // Equality and hashCode rely only on action, so instances with the same action compare
        // equal and hash alike.
        return Intrinsics.areEqual(this.action, ((PageJumpParams) obj).action);
    }

    @Override
    public int hashCode() {
        return this.action.hashCode();
    }

    @Override
    public String toString() {
        return TextJoiner.join("PageJumpParams(action=", this.action, ")");
    }
}
