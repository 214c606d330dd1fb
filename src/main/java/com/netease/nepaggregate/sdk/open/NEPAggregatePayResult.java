/*
 * Holds one payment outcome: a PayCode for the aggregated result, the Channel it came from, the
 * channel's own code, description and memo, and an error log for exceptions. create fills the
 * channel fields from the PayCode when the channel supplied none.
 */
package com.netease.nepaggregate.sdk.open;

import unnamed.PublicApi;

public class NEPAggregatePayResult {
    //异常时记录的错误日志
    @PublicApi
    public String errorLog;

    /**
     * 通道信息
     */
    //存放渠道返回的错误代码，如果没有，为 -1
    @PublicApi
    public int channelCode;
    //存放渠道返回的错误码描述，如果没有，对应 PayCode的错误描述
    @PublicApi
    public String channelDesc;
    //存放渠道返回的备注信息
    @PublicApi
    public String channelMemo;
    //当前结果来自于哪个渠道: 1:微信；2：支付宝；3：Epay；
    @PublicApi
    public Channel channel;

    //支付结果类型，见 PayCode
    @PublicApi
    public PayCode code;


    public NEPAggregatePayResult(PayCode code, Channel channel, int channelCode, String channelDesc) {
        this.channel = channel;
        this.code = code;
        this.channelCode = channelCode;
        this.channelDesc = channelDesc;
    }

    /**
     * Example: create(ERROR_FAIL, CHANNEL_WX) gives channelCode -1 and a channelDesc equal to
     * ERROR_FAIL's description.
     */
    public static NEPAggregatePayResult create(PayCode code, Channel channel){
        return new NEPAggregatePayResult(code, channel, -1, code.getPayDesc());
    }

    public enum Channel {
        @PublicApi
        CHANNEL_NOT_SUPPORT(-1),
        @PublicApi
        CHANNEL_WX(1),
        @PublicApi
        CHANNEL_ALIPAY(2),
        @PublicApi
        CHANNEL_EPAY(3),
        @PublicApi
        CHANNEL_ANDROIDPAY(4),
        @PublicApi
        CHANNEL_UNION(5);

        /**
         * The number passed for each constant is not kept, so code can tell Channel values apart
         * only by identity, name or ordinal.
         */
        Channel(int i) {
        }
    }

    @PublicApi
    public enum PayCode {
        SUCCESS(2000, "支付成功"),
        ERROR_JSON(4001, "json数据解析失败"),
        ERROR_PARAMETER(4002, "参数错误"),
        ERROR_CHANNEL(4003, "错误支付方式"),
        FAIL_CANCEL(4004, "取消支付"),
        ERROR_FAIL(4005, "支付失败"),
        ERROR_WX_NOT_INSTALL(4006, "微信未安装"),
        ERROR_WX_NOT_SUPPORT_PAY(4007, "微信版本不支持"),

        UNKNOWN(4008, "结果未知");

        /**
         * payCode is the numeric result code, 2000 for success and 4001 to 4008 for the others,
         * and payDesc is its text.
         */
        private PayCode(int payCode, String payDesc) {
            this.payCode = payCode;
            this.payDesc = payDesc;
        }

        private int payCode;

        private String payDesc;

        public int getPayCode() {
            return payCode;
        }

        public String getPayDesc() {
            return payDesc;
        }
    }
}
