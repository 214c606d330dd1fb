package com.netease.nepaggregate.sdk.open;

import unnamed.m01;

@m01
public interface NEPAggregatePayCallback {

    /**
     * Delivers the whole outcome as one result object, not separate fields.
     */
    void onResult(NEPAggregatePayResult result);
}
