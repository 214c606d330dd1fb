/*
 * Offers three static factories that create an EpayUserCredential from an account, from a cookie
 * with a login id, or from a token with its type and a login id; @Keep keeps them from being
 * removed by code shrinking.
 */
package com.netease.nepaggregate.sdk.open;

import androidx.annotation.Keep;

public class EpayUserCredential {

    @Keep
    public static EpayUserCredential initWithAccount(String account) {
        return new EpayUserCredential();
    }

    @Keep
    public static EpayUserCredential initWithCookie(String cookie, String loginId) {
        return new EpayUserCredential();
    }

    @Keep
    public static EpayUserCredential initWithToken(String token, String tokenType, String loginId) {
        return new EpayUserCredential();
    }
}
