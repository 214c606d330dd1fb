package unnamed;

/**
 * An order's "pay_status" (OrderStatusResp). PayUtil polls while the order is unpaid and stops at
 * PAID, PAY_FAILED or CLOSED.
 */
public enum PayStatus implements ValueProvider {
    UNPAID("unpaid"),
    PAID("paid"),
    PAY_FAILED("pay_failed"),
    CLOSED("closed");

    public final String value;

    PayStatus(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
