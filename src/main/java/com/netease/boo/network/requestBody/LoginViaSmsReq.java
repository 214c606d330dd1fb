/*
 * Immutable value for an SMS login request that holds the mobile number, verification code and
 * region code. @Json maps them to the keys mobile, smscode and country_code. All three are
 * required and non-null, and equals, hashCode and toString are built from the same three fields.
 */
package com.netease.boo.network.requestBody;


import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringAppender;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class LoginViaSmsReq {
    public final String mobile;
    public final String verificationCode;
    public final String regionCode;

    /**
     * Each argument is checked for null in order, so the first null among mobile, verificationCode
     * and regionCode is the one reported.
     */
    public LoginViaSmsReq(@Json(name = "mobile") String mobile, @Json(name = "smscode") String verificationCode, @Json(name = "country_code") String regionCode) {
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(verificationCode, "verificationCode");
        Intrinsics.checkNotNullParameter(regionCode, "regionCode");
        this.mobile = mobile;
        this.verificationCode = verificationCode;
        this.regionCode = regionCode;
    }

    /**
     * Builds a fresh instance from the arguments alone, with the same null checks, and leaves this
     * instance unchanged.
     */
    public final LoginViaSmsReq copy(@Json(name = "mobile") String mobile, @Json(name = "smscode") String verificationCode, @Json(name = "country_code") String regionCode) {
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(verificationCode, "verificationCode");
        Intrinsics.checkNotNullParameter(regionCode, "regionCode");
        return new LoginViaSmsReq(mobile, verificationCode, regionCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginViaSmsReq)) {
            return false;
        }
        LoginViaSmsReq loginViaSmsReq = (LoginViaSmsReq) obj;
        if (!Intrinsics.areEqual(this.mobile, loginViaSmsReq.mobile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verificationCode, loginViaSmsReq.verificationCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.regionCode, loginViaSmsReq.regionCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Draws only on the three fields that equals compares, so equal requests hash equally.
        // mobile's hash is scaled by 31 and passed with verificationCode to HashUtil.combineHash,
        // and regionCode's hash is added last.
        return this.regionCode.hashCode() + HashUtil.combineHash(this.verificationCode, this.mobile.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        return StringAppender.kindaRetrieveBatteryLevel(StringConcatenator.concatenate("LoginViaSmsReq(mobile=", this.mobile, ", verificationCode=", this.verificationCode, ", regionCode="), this.regionCode, ")");
    }
}
