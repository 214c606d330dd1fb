package unnamed;

/**
 * The "pay_method" of a VIP order (VIPOrderReq); PayUtil picks the channel's params by it.
 */
public enum PayChannel implements ValueProvider {
    ALIPAY("alipay"),
    WXPAY("weixinpay");

    public final String value;

    PayChannel(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
