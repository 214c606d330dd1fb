/*
 * Passes an Alipay payment result to a blocked thread: a stores the formatted result on the shared
 * PaymentSession, then counts down the latch that thread waits on.
 */
package unnamed;

import com.alipay.sdk.app.AlipayResultActivity;

import java.util.concurrent.CountDownLatch;

/**
 * 接收 AlipayResultActivity 回传的支付结果，保存到 PaymentSession 中，
 * 然后通过 CountDownLatch 唤醒等待结果的线程。
 */
public class AlipayResultCallback implements AlipayResultActivity.a {

    public final PaymentSession pendingCall;
    public final CountDownLatch doneLatch;

    public AlipayResultCallback(PaymentSession pendingCall, CountDownLatch countDownLatch) {
        this.pendingCall = pendingCall;
        this.doneLatch = countDownLatch;
    }

    @Override
    public void a(int payStatus, String transId, String alipayId) {
        pendingCall.result = ResultFormatter.format(payStatus, transId, alipayId);
        // Counting down after the write matters, because CountDownLatch makes the stored result
        // visible to a thread returning from await; swapping these lines could let the waiter read
        // the old result.
        doneLatch.countDown();
    }
}
