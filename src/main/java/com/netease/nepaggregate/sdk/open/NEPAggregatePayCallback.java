/*
 * Single-method callback that receives an NEPAggregatePayResult through onResult.
 */
package com.netease.nepaggregate.sdk.open;

import androidx.annotation.Keep;

@Keep
public interface NEPAggregatePayCallback {

    void onResult(NEPAggregatePayResult result);
}
