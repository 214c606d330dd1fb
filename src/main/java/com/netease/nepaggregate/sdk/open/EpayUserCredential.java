package com.netease.nepaggregate.sdk.open;

import unnamed.m01;

/**
 * Every factory call builds a new instance, so two results are never the same object.
 */
public class EpayUserCredential {

    @m01
    public static EpayUserCredential initWithAccount(String account) {
        return new EpayUserCredential();
    }

    @m01
    public static EpayUserCredential initWithCookie(String cookie, String loginId) {
        return new EpayUserCredential();
    }

    @m01
    public static EpayUserCredential initWithToken(String token, String tokenType, String loginId) {
        return new EpayUserCredential();
    }
}
