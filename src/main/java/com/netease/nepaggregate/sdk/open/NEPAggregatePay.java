/*
 * Public entry point that starts a payment on one channel per call. Each channel method first
 * calls onResult(null) on PayContext's shared callback, registers this instance as PayContext's
 * policy and stores the caller's callback. It then builds the channel's PayLauncher and starts it
 * with the shared callback rather than the caller's. Construction or launch failures become an
 * ERROR_FAIL result through reportError, and Epay options set by the select methods apply to the
 * next ePay call only.
 */
package com.netease.nepaggregate.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nepaggregate.sdk.EPayDataWrapFactory;
import com.netease.nepaggregate.sdk.alipay.AliPayPolicy;
import com.netease.nepaggregate.sdk.wxpay.WePayPolicy;

import java.lang.reflect.Method;

import unnamed.PayContext;
import unnamed.PayLauncher;
import unnamed.PublicApi;

public class NEPAggregatePay {
    //聚合支付的Callback，作业级别；
    //可设置多次的方式选择
    public NEPAggregatePayCallback callback;
    //当前选择的支付通道策略实现
    //支付过程中不能修改
    public PayLauncher policy;
    //activity上下文：被触发的activity必须跟支付结果的回调activity一致；
    public Activity activity;

    /**
     * Set by selectEpayAddCardMode and selectEpayCard, read by the next ePay, and reset there
     * whatever the outcome.
     */
    public boolean addCardMode = false;
    public String cardId = null;

    /**
     * NEPAggregatePay 构造
     * @param activity 当前界面的上下文
     */
    @PublicApi
    public NEPAggregatePay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 微信支付
     * @param weParam 微信支付参数
     * @param callback 支付结果回调
     */
    @PublicApi
    public void wxPay(String weParam, NEPAggregatePayCallback callback){
        final PayContext payContext = PayContext.get();

        //初始化默认的Callback,不要等待用户的调用
        //检查是不是有需要保存的数据
        payContext.callback.onResult(null);

        // PayContext holds a single policy, so starting another payment replaces this instance
        // there.
        payContext.policy = this;

        //保存回调的 callback
        this.callback = callback;

        try {
            policy = WePayPolicy.class.getConstructor().newInstance();
            // The launcher gets PayContext's shared callback; this.callback is not passed to it
            // here.
            policy.startPay(this.activity, weParam, payContext.callback);

        } catch (Exception e) {
            //按照微信的Sdk，初始化时根本不会有异常出现；报一个未知原因的错误来到callback中
            e.printStackTrace();
            reportError(e, NEPAggregatePayResult.Channel.CHANNEL_WX);
        }
    }

    /**
     * Epay支付
     * @param epayParam Epay所需参数
     * @param callback 支付结果回调
     * @param featureDisable 传给EpayPolicy构造的参数
     */
    @PublicApi
    public void ePay(String epayParam, NEPAggregatePayCallback callback, String featureDisable){
        final PayContext payContext = PayContext.get();
        //初始化默认的Callback,不要等待用户的调用
        //检查是不是有需要保存的数据
        payContext.callback.onResult(null);
        payContext.policy = this;

        //保存回调的 callback
        this.callback = callback;

        try {
            // The class is loaded by name, so if the Epay module is absent the resulting
            // ClassNotFoundException is reported as ERROR_FAIL on CHANNEL_EPAY.
            policy = (PayLauncher) Class.forName("com.netease.nepaggregate.sdk.epay.EpayPolicy").getConstructor(String.class).newInstance(featureDisable);
            // The caller's parameter becomes the payload after the header and options JSON; see
            // EPayDataWrapFactory.wrap.
            String epayParamNew = EPayDataWrapFactory.wrap(epayParam, addCardMode, cardId);
            policy.startPay(this.activity, epayParamNew, payContext.callback);

        } catch (Exception e) {
            //报一个错误到callback中
            e.printStackTrace();
            reportError(e, NEPAggregatePayResult.Channel.CHANNEL_EPAY);
        } finally {
            // Runs even after a failure, so a later ePay starts without add-card mode or a card
            // unless they are selected again.
            addCardMode = false;
            cardId = null;
        }
    }

    /**
     * 支付宝支付
     * @param aliParam 支付宝所需参数
     * @param callback 支付结果回调
     */
    @PublicApi
    public void aliPay(String aliParam, NEPAggregatePayCallback callback) {
        PayContext payContext = PayContext.get();
        payContext.callback.onResult(null);

        payContext.policy = this;
        this.callback = callback;

        try{
            policy = AliPayPolicy.class.getConstructor().newInstance();
            policy.startPay(this.activity, aliParam, payContext.callback);

        } catch (Exception e) {
            e.printStackTrace();
            reportError(e, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY);
        }
    }

    /**
     * 银联支付
     * @param unionParam 银联支付参数
     * @param callback 支付结果回调
     */
    @PublicApi
    public void unionPay(String unionParam, NEPAggregatePayCallback callback) {
        // An empty libName marks this as the union channel, which only affects the channel
        // reported on failure.
        androidPay(unionParam, "", callback);
    }

    /**
     * 三方库支付
     * @param androidPayParam 三方库支付参数
     * @param libName 三方库名称
     * @param callback 支付结果回调
     */
    @PublicApi
    public void androidPay(String androidPayParam, String libName, NEPAggregatePayCallback callback) {
        final PayContext payContext = PayContext.get();
        //初始化默认的Callback,不要等待用户的调用
        //检查是不是有需要保存的数据
        payContext.callback.onResult(null);
        payContext.policy = this;

        //保存回调的 callback
        this.callback = callback;

        try {
            policy = (PayLauncher) Class.forName("com.netease.nepaggregate.sdk.unionpay.UPPayPolicy").getConstructor(String.class).newInstance(libName);
            policy.startPay(this.activity, androidPayParam, payContext.callback);
        } catch (Exception e) {
            e.printStackTrace();
            NEPAggregatePayResult.Channel channel = NEPAggregatePayResult.Channel.CHANNEL_ANDROIDPAY;
            // TextUtils.isEmpty treats null and "" alike, so either picks CHANNEL_UNION; any other
            // name keeps CHANNEL_ANDROIDPAY.
            if (TextUtils.isEmpty(libName)) {
                channel = NEPAggregatePayResult.Channel.CHANNEL_UNION;
            }
            reportError(e, channel);
        }
    }

    /**
     * 选择Epay增加卡模式
     */
    @PublicApi
    public NEPAggregatePay selectEpayAddCardMode() {
        // Returns this so calls can chain, e.g.
        // pay.selectEpayAddCardMode().selectEpayCard(id).ePay(...).
        addCardMode = true;
        return this;
    }

    /**
     * 选择Epay的卡
     */
    @PublicApi
    public NEPAggregatePay selectEpayCard(String cardId) {
        this.cardId = cardId;
        return this;
    }

    /**
     * 查询三方库支付信息
     */
    @Deprecated
    @PublicApi
    public void queryAndroidPayInfo(QuerySEPayInfoCallback callback) {
        Exception exception = null;
        try {
            Class<?> aClass = Class.forName("com.netease.nepaggregate.sdk.unionpay.SEPayInfoQuery");
            Method query = aClass.getMethod("query", Context.class, QuerySEPayInfoCallback.class);
            // Invoked as a static method, hence the null target; an exception thrown inside query
            // arrives wrapped in InvocationTargetException and is caught below.
            query.invoke(null, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        // On failure the callback gets null for its first two arguments and fixed texts, not the
        // exception's details; with a null callback the failure is only printed.
        if (exception != null && callback != null) {
            String errorCode = "errorCode";
            String failMsg = "NEPAggregatePay Error:";
            callback.onError(null, null, errorCode, failMsg);
        }
    }

    public final void reportError(Exception e, NEPAggregatePayResult.Channel channel) {
        String errorCode = "NEPAggregatePay Error:";

        NEPAggregatePayResult failResult = NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_FAIL,channel);
        // The failure goes to PayContext's shared callback, the same one the launchers receive,
        // not directly to this.callback.
        NEPAggregatePayCallback callback = PayContext.get().callback;
        // errorLog is the fixed prefix followed by the exception message, which becomes the text
        // "null" when the exception has none.
        failResult.errorLog = errorCode + e.getMessage();
        callback.onResult(failResult);
    }
}
