/*
 * Immutable holder for one required token string, bound to the JSON key "token" and marked with
 * @JsonClass so Moshi uses its own adapter class.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class JSInterfaceParams {

    public final String token;

    /**
     * A null token is rejected here, so every instance carries a non-null token.
     */
    public JSInterfaceParams(@Json(name = "token") String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
    }

    public final JSInterfaceParams copy(@Json(name = "token") String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return new JSInterfaceParams(token);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JSInterfaceParams)) {
            return false;
        }
        // Equality and hashCode use only token, so instances with equal tokens compare equal and
        // hash alike.
        return Intrinsics.areEqual(this.token, ((JSInterfaceParams) obj).token);
    }

    @Override
    public int hashCode() {
        return this.token.hashCode();
    }

    @Override
    public String toString() {
        return TextJoiner.join("JSInterfaceParams(token=", this.token, ")");
    }
}
