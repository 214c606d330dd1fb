/*
 * Starts a WeChat payment from a JSON order and turns WeChat's reply into an
 * NEPAggregatePayResult. startPay stores the activity and callback, checks that WeChat is
 * installed and supports payment, fills a PayReq from the JSON and sends it. The reply later
 * arrives as an Intent in handlePayResponse, and api.handleIntent routes it back to onResp on this
 * same object. startPay must run before handlePayResponse, because api and callback are only set
 * there.
 */
package com.netease.nepaggregate.sdk.wxpay;

import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.Channel.CHANNEL_WX;
import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.PayCode.ERROR_FAIL;
import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.PayCode.ERROR_JSON;
import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.PayCode.ERROR_PARAMETER;
import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.PayCode.ERROR_WX_NOT_INSTALL;
import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.PayCode.ERROR_WX_NOT_SUPPORT_PAY;
import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.PayCode.FAIL_CANCEL;
import static com.netease.nepaggregate.sdk.open.NEPAggregatePayResult.PayCode.SUCCESS;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.Keep;
import unnamed.PayLauncher;
import unnamed.PayResponseListener;

/**
 * 封装微信支付
 */
@Keep
public class WePayPolicy implements PayLauncher, IWXAPIEventHandler, PayResponseListener {

    private static final String TAG = "wxpay";

    /**
     * These three fields are set by startPay and read later by handlePayResponse and onResp, so a
     * second startPay replaces them and only the latest callback is answered.
     */
    private Activity activity;
    private IWXAPI api;
    private NEPAggregatePayCallback callback;

    public WePayPolicy() {
    }

    @Override
    public void handlePayResponse(Intent intent) {
        // Uses the api created in startPay; the WeChat SDK dispatches the parsed Intent to onReq
        // or onResp of this object.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // With no stored callback there is no one to report to, so the reply is dropped.
        if (callback == null) {
            return;
        }
        if (resp == null) {
            callback.onResult(new NEPAggregatePayResult(ERROR_FAIL, CHANNEL_WX, 104, "wx BaseResp is null"));
            return;
        }
        // Only responses of this type are mapped; any other type produces no callback at all.
        if (resp.getType() == 5) {
            // errCode 0 maps to SUCCESS, -2 to FAIL_CANCEL, and any other value to ERROR_FAIL
            // carrying the code and text.
            if (resp.errCode == 0) {
                callback.onResult(NEPAggregatePayResult.create(SUCCESS, CHANNEL_WX));
            } else if (resp.errCode == -2) {
                // An empty errStr falls back to a default text, e.g. errCode -2 with errStr ""
                // gives FAIL_CANCEL with the fallback description.
                String desc = TextUtils.isEmpty(resp.errStr) ? "用户取消" : resp.errStr;
                callback.onResult(new NEPAggregatePayResult(FAIL_CANCEL, CHANNEL_WX, resp.errCode, desc));
            } else {
                Log.w(TAG, new StringBuilder("resp.errCode:").append(resp.errCode).append(",str:")
                        .append(resp.errStr).toString());
                String desc = TextUtils.isEmpty(resp.errStr) ? "错误" : resp.errStr;
                callback.onResult(new NEPAggregatePayResult(ERROR_FAIL, CHANNEL_WX, resp.errCode, desc));
            }
        }
    }

    @Override
    public void startPay(final Activity activity, String jsonStr, final NEPAggregatePayCallback callback) {
        try {

            // Stored first so that onResp can answer this payment when the reply comes back later.
            this.activity = activity;
            this.callback = callback;

            JSONObject parameters = new JSONObject(jsonStr);//json解析必须放在try catch中

            // A new IWXAPI is made on every call with no app id; registerApp below binds it once
            // the order's appid is known.
            api = WXAPIFactory.createWXAPI(activity, null);
            boolean isWXAppInstalled = api.isWXAppInstalled();
            if (!isWXAppInstalled) {
                if (callback != null) {
                    NEPAggregatePayResult result = NEPAggregatePayResult.create(ERROR_WX_NOT_INSTALL,
                            CHANNEL_WX);
                    callback.onResult(result);
                }
                return;
            }

            // check that the installed WeChat supports payment
            if (api.getWXAppSupportAPI() >= 570425345) {
                // Each key is read with getString, so a missing key throws JSONException and ends
                // in ERROR_JSON rather than ERROR_PARAMETER.
                PayReq req = new PayReq();
                req.appId = parameters.getString("appid");
                req.partnerId = parameters.getString("partnerid");
                req.prepayId = parameters.getString("prepayid");
                req.nonceStr = parameters.getString("noncestr");
                req.timeStamp = parameters.getString("timestamp");
                req.packageValue = parameters.getString("package");
                req.sign = parameters.getString("sign");
                // checkArgs stops a bad request before it reaches WeChat, reported as
                // ERROR_PARAMETER.
                boolean argsOk = req.checkArgs();
                if (!argsOk) {//check req args
                    if (callback != null) {
                        callback.onResult(NEPAggregatePayResult.create(ERROR_PARAMETER, CHANNEL_WX));
                    }
                    return;
                }
                api.registerApp(req.appId);
                // Nothing is reported here; the outcome arrives asynchronously through
                // handlePayResponse and onResp.
                api.sendReq(req);

            } else if (callback != null) {
                NEPAggregatePayResult result = NEPAggregatePayResult.create(ERROR_WX_NOT_SUPPORT_PAY,
                        CHANNEL_WX);
                callback.onResult(result);
            }
        } catch (JSONException e) {
            // Reached for a malformed jsonStr as well as for any missing key in the order.
            if (callback != null) {
                NEPAggregatePayResult result = NEPAggregatePayResult.create(ERROR_JSON,
                        CHANNEL_WX);
                callback.onResult(result);
            }
        }
    }

}
