/*
 * Checks the VIP cashier page of a child's album: a purchase whose payment fails leaves the order
 * unpaid and the child without VIP. Robolectric runs no page script, so placeOrder sends the
 * page's token prompt and order message by hand. awaitScript then polls the URL the WebView last
 * loaded for the callback script the app answers with. The test repeats this for two payment
 * methods and then reads the orders and the child record from the backend.
 */
package com.netease.boo.ui

import android.content.Intent
import android.os.Looper
import android.webkit.JsPromptResult
import android.webkit.WebView
import com.netease.boo.StandInUser
import com.netease.boo.model.config.AndroidConfig
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.stub.StubServer
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.WebAppBridge

/**
 * Buying VIP on the cashier page (AlbumStorageActivity). Robolectric's WebView runs no script, so the
 * test plays the page: its set_token prompt, then its vip.place_order through PeekabooJSInterface.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumStorageActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = StubServer.backend

    /**
     * The bridge message carries the same t1 token that the prompt registered.
     */
    private fun placeOrder(webView: WebView, page: String, payMethod: String, childId: String) {
        val prompt = """{"domain":"js_interface","api":"set_token","params":"{\"token\":\"t1\"}"}"""
        shadowOf(webView).webChromeClient.onJsPrompt(webView, page, prompt, "", object : JsPromptResult(null) { override fun confirm(value: String?) {} })
        // The order is serialized to a JSON string and quoted into the request's params field,
        // just as the prompt's params is a string.
        val params = """{"order_params":{"child_id":"$childId","sku_id":"vip_year","num":1,"pay_method":"$payMethod"},"callback":"onPaid"}"""
        val request = """{"domain":"vip","api":"place_order","params":${JSONObject.quote(params)}}"""
        (shadowOf(webView).getJavascriptInterface("PeekabooJSInterface") as WebAppBridge).postMessage("t1", request)
    }

    /**
     * The reply comes from a network call on another thread and is then posted to the main thread.
     * So each of up to 100 rounds idles the looper before checking, then sleeps 50 ms, which is
     * about 5 seconds in all. On timeout, the last loaded URL is put in the error.
     */
    private fun awaitScript(webView: WebView, text: String): String {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val url = shadowOf(webView).lastLoadedUrl
            if (url.contains(text)) return url
            Thread.sleep(50)
        }
        throw AssertionError("no $text: ${shadowOf(webView).lastLoadedUrl}")
    }

    @Test
    fun aPurchaseOnTheCashierEndsNotPaidAndTheAlbumStaysWithoutVip() {
        StandInUser.start()
        AppPreferences.androidConfig = AndroidConfig()
        StandInUser.login("13800000401")
        val childId = runBlocking { ChildApi.createChild(ChildCreation("Cashier child", 1, 0)).body()!!.data.childId }
        // as the album's storage row opens it
        val intent = Intent(app, AlbumStorageActivity::class.java).putExtra("child_id", childId).putExtra("from", "child_info_header")
        val webView = Robolectric.buildActivity(AlbumStorageActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)
        // The extras become query parameters: child_id keeps its name, and "from" is sent as
        // qin_from.
        val page = "https://vip.service.example/#/vip?child_id=$childId&qin_from=child_info_header"
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        // Each payment method is paired with the error text that its failure script must contain.
        for ((method, reason) in listOf("alipay" to "用户中途取消", "weixinpay" to "微信未安装")) {
            placeOrder(webView, page, method, childId)
            val script = awaitScript(webView, reason)
            assertTrue(script, script.contains("onPaid") && script.contains("app:pay_sdk_error"))
        }
        val orders = backend.orders.values.filter { it["child_id"] == childId }
        // Sorting uses toString because the stored values are untyped. Exactly one order per
        // method is expected.
        assertEquals(listOf("alipay", "weixinpay"), orders.map { it["pay_method"] }.sortedBy { it.toString() })
        assertTrue(orders.all { it["pay_status"] == "unpaid" })
        // A vip_expire_date of 0 means the failed payments granted no VIP time.
        assertEquals(0L, (backend.children[childId]!!["vip_expire_date"] as Number).toLong())
    }
}
