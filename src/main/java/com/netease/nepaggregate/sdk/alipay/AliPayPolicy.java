/*
 * Launches an Alipay payment and maps its outcome to an NEPAggregatePayResult. startPay runs the
 * blocking PayTask.payV2 call on a new thread and reads resultStatus, memo and result from the
 * returned map. It picks a PayCode from the status and hands the result to a MainThreadCallback,
 * which reposts it to the caller's callback on the main looper.
 */
package com.netease.nepaggregate.sdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

import java.util.Map;

import unnamed.PayContext;
import unnamed.PayLauncher;
import unnamed.PublicApi;

@PublicApi
public class AliPayPolicy implements PayLauncher{

    /**
     * Used as channelCode when resultStatus cannot be parsed as an int, including when the map
     * lacks it and parseInt receives null.
     */
    private static final int ERROR_CODE_NUM_CAST = 16301;
    private static final String SUCCESS = "9000";
    private static final String USER_CANCEL = "6001";
    private static final String RESULT_UNKNOWN = "8000";

    @Override
    public void startPay(final Activity activity, final String signInfo, final NEPAggregatePayCallback pCallback) {
        //如果是主线程，需要开启子线程发起请求
        Runnable alipay = new Runnable() {
            @Override
            public void run() {
                //获取ali 服务端支付信息
                PayTask alipay = new PayTask(activity);
                // The call blocks until the user finishes in the Alipay flow, which is why it runs
                // off the main thread.
                Map<String, String> payResult = alipay.payV2(signInfo, true);

                String resultStatus = payResult.get("resultStatus");
                String memo = payResult.get("memo");
                String resultInfo = payResult.get("result");

                //设置callback 在主线程上
                MainThreadCallback callback = new MainThreadCallback(pCallback);
                int resultCode;
                try {
                    resultCode = Integer.parseInt(resultStatus);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                    resultCode = ERROR_CODE_NUM_CAST;
                }

                // Status strings are compared directly, so the branch holds even when parsing
                // failed. For example, "6001" yields FAIL_CANCEL with channelCode 6001 and memo as
                // the description. "9000" uses create instead, so channelCode is -1 and the result
                // text goes to channelMemo.
                if(SUCCESS.equals(resultStatus)) {
                    NEPAggregatePayResult result = NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.SUCCESS, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY);
                    result.channelMemo = resultInfo;
                    callback.onResult(result);

                } else if(USER_CANCEL.equals(resultStatus)) {
                    //	用户中途取消
                    callback.onResult(new NEPAggregatePayResult(NEPAggregatePayResult.PayCode.FAIL_CANCEL, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY, resultCode, memo));

                } else if(RESULT_UNKNOWN.equals(resultStatus)) {

                    //	状态码：RESULT_UNKNOWN 结果未知
                    callback.onResult(new NEPAggregatePayResult(NEPAggregatePayResult.PayCode.UNKNOWN, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY, resultCode, memo));

                } else {
                    //	其他状态码：异常错误；
                    callback.onResult(new NEPAggregatePayResult(NEPAggregatePayResult.PayCode.ERROR_FAIL, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY, resultCode, memo));
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(alipay);

        PayContext payContext = PayContext.get();
        NEPAggregatePay policy = payContext.policy;
        // startPay returns at once; the outcome arrives later, and only through the callback.
        payThread.start();
    }

    /**
     * 将支付结果回调切换到主线程的Handler中执行
     */
    public class MainThreadCallback implements NEPAggregatePayCallback {
        /**
         * The wrapped callback, invoked only from a runnable posted to the main thread.
         */
        public NEPAggregatePayCallback callback;

        public MainThreadCallback(NEPAggregatePayCallback callback) {

            this.callback = callback;
        }

        @Override
        public void onResult(final NEPAggregatePayResult result) {

            // Posting to a Handler on the main looper delivers the result on the UI thread
            // whatever thread called onResult.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
