/*
 * Immutable holder for one required callback string, read from and written to the JSON key
 * "callback". The @JsonClass annotation makes Moshi use a dedicated adapter class for it.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class GetClientHeadersParams {

    public final String callback;

    /**
     * Rejects a null callback at construction, so every instance holds a non-null value.
     */
    public GetClientHeadersParams(@Json(name = "callback") String callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    public final GetClientHeadersParams copy(@Json(name = "callback") String callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        return new GetClientHeadersParams(callback);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetClientHeadersParams)) {
            return false;
        }
        // Equality and hashCode depend only on callback, so two instances with equal callbacks are
        // interchangeable, for example as map keys.
        return Intrinsics.areEqual(this.callback, ((GetClientHeadersParams) obj).callback);
    }

    @Override
    public int hashCode() {
        return this.callback.hashCode();
    }

    @Override
    public String toString() {
        return TextJoiner.join("GetClientHeadersParams(callback=", this.callback, ")");
    }
}
