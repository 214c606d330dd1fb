package com.netease.boo.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.webkit.JsPromptResult
import android.webkit.WebView
import com.netease.boo.StandInUser
import com.netease.boo.model.config.AndroidConfig
import com.netease.boo.model.config.WebApiDispatcherConfig
import com.netease.boo.model.config.WebDomainDispatcher
import com.netease.boo.stub.StubServer
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.WebAppBridge

/**
 * In-app web pages (WebActivity). Robolectric's WebView loads no page and runs no script, so each
 * test plays the page: it asks for a bridge token with the set_token prompt, posts its request to
 * PeekabooJSInterface, and reads the script the app sends back (the WebView's last loaded url).
 */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        StandInUser.start()
        AppPreferences.androidConfig = AndroidConfig()
        StandInUser.login("13800000021")
    }

    /** Opens a page as WebActivity.start does. */
    private fun open(url: String): WebView {
        val intent = Intent(app, WebActivity::class.java).putExtra("url", url).putExtra("title", "")
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get().findViewById(R.id.webView)
    }

    /** The page's set_token prompt and then its request through the bridge; the prompt's answer. */
    private fun call(webView: WebView, domain: String, api: String, params: String): String? {
        val prompt = """{"domain":"js_interface","api":"set_token","params":"{\"token\":\"t1\"}"}"""
        var answer: String? = null
        val promptResult = object : JsPromptResult(null) {
            override fun confirm(value: String?) { answer = value }
        }
        shadowOf(webView).webChromeClient.onJsPrompt(webView, webView.url, prompt, "", promptResult)
        val request = """{"domain":"$domain","api":"$api","params":${org.json.JSONObject.quote(params)}}"""
        (shadowOf(webView).getJavascriptInterface("PeekabooJSInterface") as WebAppBridge).postMessage("t1", request)
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    /** Waits for the page's callback script (the server call runs on IO). */
    private fun awaitScript(webView: WebView, callback: String): String {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val url = shadowOf(webView).lastLoadedUrl
            if (url.contains(callback)) return url
            Thread.sleep(50)
        }
        throw AssertionError("no $callback: ${shadowOf(webView).lastLoadedUrl}")
    }

    @Test
    fun vipPageAsksTheServerThroughTheBridge() {
        val webView = open("https://vip.service.example/cashier")
        assertEquals("https://vip.service.example/cashier", shadowOf(webView).lastLoadedUrl)

        val answer = call(webView, "vip", "request_server_api", """{"path":"/app/v1/user/info","method":"GET","callback":"onUser"}""")
        assertEquals("""{"code":"OK"}""", answer)
        val script = awaitScript(webView, "onUser")
        assertTrue(script, script.contains("13800000021"))
        val sent = StubServer.backend.received.last { it.path == "/app/v1/user/info" }
        assertEquals("Pkb ${AppPreferences.token}", sent.header("authorization"))
    }

    @Test
    fun onlyTheAppsPageHostGetsTheToken() {
        assertEquals("Pkb ${AppPreferences.token}", shadowOf(open("https://pages.example/help")).lastAdditionalHttpHeaders["Authorization"])
        assertNull(shadowOf(open("http://pages.example/help")).lastAdditionalHttpHeaders)
        assertNull(shadowOf(open("https://other.example/help")).lastAdditionalHttpHeaders)
    }

    @Test
    fun aDomainMakesOnlyTheCallsItsConfigAllows() {
        val requests = { StubServer.backend.received.count { it.path == "/app/v1/user/info" } }
        val before = requests()
        // a page outside every domain's hosts gets no token, so its calls go nowhere
        val other = open("https://other.example/page")
        assertNull(call(other, "vip", "request_server_api", """{"path":"/app/v1/user/info","method":"GET","callback":"onUser"}"""))
        // the feedback host may not make vip calls
        val feedback = open("https://feedback.service.example/page")
        call(feedback, "vip", "request_server_api", """{"path":"/app/v1/user/info","method":"GET","callback":"onUser"}""")
        // a vip page whose apis the config narrows to statistics may not ask the server
        AppPreferences.androidConfig = AndroidConfig(webApiDispatcher = WebApiDispatcherConfig(
            vip = listOf(WebDomainDispatcher(apisPattern = listOf("^statistics$"), hostsPattern = listOf("^https://vip\\.service\\.example/")))))
        val vip = open("https://vip.service.example/cashier")
        call(vip, "vip", "request_server_api", """{"path":"/app/v1/user/info","method":"GET","callback":"onUser"}""")
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, requests())
        assertFalse(shadowOf(vip).lastLoadedUrl.contains("onUser"))
    }

    @Test
    fun pageJumpsToAnAppScreenAndSavesAnImage() {
        TimeTestSupport.start() // the phone's gallery
        val page = open("https://vip.service.example/cashier")
        call(page, "vip", "page_jump", """{"action":"netease-peekaboo-internal://go_network_page"}""")
        val activity = shadowOf(page.context as WebActivity)
        assertEquals("android.settings.SETTINGS", activity.nextStartedActivity.action)
        // a link the router doesn't know starts nothing
        call(page, "vip", "page_jump", """{"action":"netease-peekaboo-internal://no_such_page"}""")
        assertNull(activity.nextStartedActivity)

        val png = android.util.Base64.encodeToString(byteArrayOf(-119, 80, 78, 71, 1, 2, 3), android.util.Base64.NO_WRAP)
        call(page, "vip", "save_image", """{"image_base64":"data:image/png;base64,$png"}""")
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(-119, 80, 78, 71, 1, 2, 3), TimeTestSupport.savedImages().values.single().map { it.toInt() })
    }

    @Test
    fun activityPageSharesAPlainBase64ImageToWeChat() {
        // WeChat is on this phone; its stand-in signature fails the SDK's check, so the send fails
        val wechat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = wechat.packageName
            applicationInfo = ApplicationInfo().apply { packageName = wechat.packageName }
            signatures = arrayOf(Signature("00"))
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(wechat)
        shadowOf(app.packageManager).addIntentFilterForActivity(wechat, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val page = open("https://activity.service.example/spring")
        val png = android.util.Base64.encodeToString(byteArrayOf(-119, 80, 78, 71, 1, 2, 3), android.util.Base64.NO_WRAP)
        // the image without a data-URL prefix is decoded and handed to WeChat's SDK
        call(page, "activity", "share_activity", """{"share_type":"wx_session","content_type":"image","image_base64":"$png"}""")
        assertEquals("分享到微信失败了，请稍后重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
