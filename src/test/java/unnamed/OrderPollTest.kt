package unnamed

import android.os.Looper
import com.netease.boo.StandInUser
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.stub.StubServer
import com.netease.boo.util.web.model.ServerRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** PayUtil's poll of an order on the server stand-in: at most 15 queries, ending paid, timed out or failed, refused queries included. */
@RunWith(RobolectricTestRunner::class)
class OrderPollTest {
    private val backend = StubServer.backend

    @Before
    fun start() = StandInUser.start()

    private fun order(childId: String): OrderResponse = runBlocking {
        val params = mapOf("child_id" to childId, "sku_id" to "vip_year", "num" to 1, "pay_method" to "alipay")
        val body = RequestUtil.request(ServerRequestParams("/app/v1/order/", "POST", params)).message!!
        val data = MoshiJson.INSTANCE.fromJson<Map<String, Any?>>(body, Map::class.java, false)!!["data"] as Map<*, *>
        OrderResponse(data["order_id"].toString(), data["pay_id"].toString(), data["alipay_params"].toString())
    }

    private fun queries(order: OrderResponse) = backend.received.count { it.method == "GET" && it.path == "/app/v1/order/${order.orderId}" }

    /** Polls on the main thread as the cashier does; payAfter pays the order on the stand-in once that many queries came in. */
    private fun poll(order: OrderResponse, payAfter: Int = Int.MAX_VALUE): String {
        var outcome = ""
        PayUtil.sdkCallFailed = false
        val job = GlobalScope.launch(Dispatchers.Main) {
            PayUtil.pollOrderStatus(PayChannel.ALIPAY, order, { _, id, _ -> outcome = "paid $id" }, { _, _, _, msg -> outcome = msg["status"].toString() })
        }
        while (!job.isCompleted) {
            if (queries(order) >= payAfter) backend.payOrder(order.orderId)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return outcome
    }

    @Test
    fun pollEndsPaidOnlyWhenTheStandInIsPaidTimesOutUnpaidAndFailsAnUnknownOrder() {
        StandInUser.login("13800000301")
        val childId = runBlocking { ChildApi.createChild(ChildCreation("Poll child", 1, 0)).body()!!.data.childId }
        val unpaid = order(childId)
        assertEquals("app:order_pay_error", poll(unpaid))
        assertEquals(15, queries(unpaid))
        assertEquals("unpaid", backend.orders[unpaid.orderId]!!["pay_status"])

        val paid = order(childId)
        assertEquals("paid ${paid.orderId}", poll(paid, payAfter = 3))
        assertEquals(4, queries(paid))
        assertEquals("vip", backend.children[childId]!!["child_type"])

        val unknown = OrderResponse("o-unknown", "p-unknown", "")
        assertEquals("invalid_order_id", poll(unknown))
        assertEquals(1, queries(unknown))

        // the session ends while the user pays (another device logged this one out): every query is refused, and the poll still ends
        val refused = order(childId)
        backend.tokens.remove(AppPreferences.token)
        assertEquals("app:order_pay_error", poll(refused))
        assertEquals(15, queries(refused))
    }
}
