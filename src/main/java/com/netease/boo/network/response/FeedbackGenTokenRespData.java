/*
 * Wraps the one required string carried under the JSON key FB-Authorization, exposed as token. The
 * constructor and copy reject null, so hashCode can call token.hashCode directly. equals and
 * hashCode depend on token alone.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class FeedbackGenTokenRespData {

    public final String token;

    public FeedbackGenTokenRespData(@Json(name = "FB-Authorization") final String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
    }

    public final FeedbackGenTokenRespData copy(@Json(name = "FB-Authorization") final String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return new FeedbackGenTokenRespData(token);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedbackGenTokenRespData)) {
            return false;
        }
        final FeedbackGenTokenRespData feedbackGenTokenRespData = (FeedbackGenTokenRespData) other;
        return Intrinsics.areEqual(this.token, feedbackGenTokenRespData.token);
    }

    @Override
    public int hashCode() {
        return this.token.hashCode();
    }

    @Override
    public String toString() {
        return TextJoiner.join("FeedbackGenTokenRespData(token=", this.token, ")");
    }
}
