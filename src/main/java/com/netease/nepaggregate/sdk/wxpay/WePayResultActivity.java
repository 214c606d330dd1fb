/*
 * Receives WeChat's reply Intent and passes it to the payment launcher held in the shared
 * PayContext, so that launcher's onResp can report the result. If no launcher is set, or it cannot
 * handle responses, ERROR_FAIL goes to the PayContext callback instead.
 */
package com.netease.nepaggregate.sdk.wxpay;

import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.Channel.CHANNEL_WX;
import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.PayCode.ERROR_FAIL;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nepaggregate.sdk.BaseActivity;
import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

import unnamed.PayLauncher;
import unnamed.PayContext;
import unnamed.PayResponseListener;

public class WePayResultActivity extends BaseActivity {
    public PayResponseListener responseHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayContext payManager = PayContext.get();
        NEPAggregatePay nepAggregatePay = payManager.policy;
        PayLauncher policy;
        // The assignment inside the condition reads the launcher only once nepAggregatePay is
        // known to be non-null.
        if (nepAggregatePay != null && (policy = nepAggregatePay.policy) instanceof PayResponseListener) {
            responseHandler = (PayResponseListener) policy;
            responseHandler.handlePayResponse(getIntent());
        } else {
            NEPAggregatePayResult result = NEPAggregatePayResult.create(ERROR_FAIL,
                    CHANNEL_WX);
            payManager.callback.onResult(result);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getIntent returns the new reply rather than the Intent that
        // created the activity.
        this.setIntent(intent);
        responseHandler.handlePayResponse(getIntent());
    }
}
