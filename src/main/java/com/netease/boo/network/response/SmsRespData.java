/*
 * Immutable wrapper for one int read from "remaining_duration". Equality and hashing depend only
 * on that number, so two instances holding the same value are equal.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.StringConcat6;

@JsonClass(generateAdapter = true)
public final class SmsRespData {

    /**
     * This field is a primitive int, so it can never be null.
     */
    public final int remainingDuration;

    public SmsRespData(
            @Json(name = "remaining_duration") int remainingDuration
    ) {
        this.remainingDuration = remainingDuration;
    }

    public final SmsRespData copy(
            @Json(name = "remaining_duration") int remainingDuration
    ) {
        return new SmsRespData(remainingDuration);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SmsRespData)) {
            return false;
        } else {
            SmsRespData that = (SmsRespData) other;
            return this.remainingDuration == that.remainingDuration;
        }
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself; for example, 60 hashes to 60.
        return Integer.hashCode(this.remainingDuration);
    }

    @Override
    public String toString() {
        // The label, the int and the closing parenthesis are passed to StringConcat6.concat in
        // that order.
        return StringConcat6.concat("SmsRespData(remainingDuration=", this.remainingDuration, ")");
    }
}
