package unnamed

import android.app.Activity
import com.netease.boo.util.web.model.PlaceOrderParams
import kotlinx.coroutines.CoroutineScope

/**
 * The cashier page's order (the bridge's vip.place_order): PayUtil places it on the server, pays it
 * through the chosen channel and polls it. The outcome goes back to the page through its callback,
 * when it named one: the failure's result map, or "ok" with the channel, order and pay ids.
 */
class PlaceOrderCoroutine(
    private val contract: CoroutineScopeHolder,
    private val params: PlaceOrderParams,
    private val callback: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PayUtil.pay(contract.context as Activity, params.orderParams, { channel, orderId, payId ->
            reply(PayUtil.buildResult("ok", "", mapOf("pay_method" to channel, "order_id" to orderId, "pay_id" to payId)))
        }, { _, _, _, result -> reply(result) })
    }

    private fun reply(result: Map<String, *>) {
        callback?.let { contract.webView.runJavascript(it, result) }
    }
}
