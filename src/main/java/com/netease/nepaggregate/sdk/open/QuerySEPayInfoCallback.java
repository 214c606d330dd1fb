/*
 * Two-method callback: onError receives four strings, while onResult receives a code, a message,
 * an int status and a Bundle of extras.
 */
package com.netease.nepaggregate.sdk.open;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public interface QuerySEPayInfoCallback {
    void onError(String code, String message, String detail, String extra);

    void onResult(String code, String message, int status, Bundle extras);
}
