/*
 * Immutable request body holding one non-null regId value sent under the JSON key regid, with a
 * generated Moshi adapter requested by the annotation; equality, hashing and the text form depend
 * only on that value.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class PushSubscriptionReq {
    public final String regId;

    public PushSubscriptionReq(@Json(name = "regid") String regId) {
        Intrinsics.checkNotNullParameter(regId, "regId");
        this.regId = regId;
    }

    public final PushSubscriptionReq copy(@Json(name = "regid") String regId) {
        Intrinsics.checkNotNullParameter(regId, "regId");
        return new PushSubscriptionReq(regId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PushSubscriptionReq) {
            return Intrinsics.areEqual(this.regId, ((PushSubscriptionReq) obj).regId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // regId cannot be null after construction, so it is hashed without a guard.
        return this.regId.hashCode();
    }

    @Override
    public String toString() {
        return TextJoiner.join("PushSubscriptionReq(regId=", this.regId, ")");
    }
}
