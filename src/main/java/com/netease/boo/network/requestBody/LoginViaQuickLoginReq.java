/*
 * Holds the two tokens of a quick-login request as an immutable value. @Json maps yiDunToken to
 * the JSON key token and operatorToken to accessToken, and equals, hashCode and toString are based
 * on both fields.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;
@JsonClass(generateAdapter = true)
public final class LoginViaQuickLoginReq {
    public final String yiDunToken;
    public final String operatorToken;

    /**
     * Both tokens must be non-null. A null argument makes Kotlin's parameter check throw before
     * any field is set.
     */
    public LoginViaQuickLoginReq(@Json(name = "token") String yiDunToken, @Json(name = "accessToken") String operatorToken) {
        Intrinsics.checkNotNullParameter(yiDunToken, "yiDunToken");
        Intrinsics.checkNotNullParameter(operatorToken, "operatorToken");
        this.yiDunToken = yiDunToken;
        this.operatorToken = operatorToken;
    }

    /**
     * Returns a new instance holding exactly the given tokens. The receiver's fields are not used.
     */
    public final LoginViaQuickLoginReq copy(@Json(name = "token") String yiDunToken, @Json(name = "accessToken") String operatorToken) {
        Intrinsics.checkNotNullParameter(yiDunToken, "yiDunToken");
        Intrinsics.checkNotNullParameter(operatorToken, "operatorToken");
        return new LoginViaQuickLoginReq(yiDunToken, operatorToken);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginViaQuickLoginReq)) {
            return false;
        }
        LoginViaQuickLoginReq loginViaQuickLoginReq = (LoginViaQuickLoginReq) obj;
        if (!Intrinsics.areEqual(this.yiDunToken, loginViaQuickLoginReq.yiDunToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operatorToken, loginViaQuickLoginReq.operatorToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.yiDunToken.hashCode();
        // Standard 31-based combination, hash(yiDunToken) * 31 + hash(operatorToken). It uses the
        // same two fields that equals compares, so equal requests hash equally.
        return this.operatorToken.hashCode() + (hashCode * 31);
    }

    @Override
    public String toString() {
        return StringConcatenator.concatenate("LoginViaQuickLoginReq(yiDunToken=", this.yiDunToken, ", operatorToken=", this.operatorToken, ")").toString();
    }
}
