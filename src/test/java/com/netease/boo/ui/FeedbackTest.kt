package com.netease.boo.ui

import android.os.Looper
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.model.config.AndroidConfig
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.login.LoginFlowTest.Companion.waitUntil
import com.netease.qin.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPreferences
import unnamed.WebAppBridge

/**
 * Feedback: the Me tab's entry shows the operator's unread replies and opens the feedback pages, which get the
 * user's feedback token through the bridge as the config that the app fetched allows.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun meTabFeedbackShowsTheReplyAndItsPageGetsTheFeedbackToken() = runBlocking {
        StandInUser.start()
        val user = StandInUser.app("13800000031")
        StubServer.backend.replyFeedback(user.id, "Fixed in the next version")
        // the privacy policy is asked (no config fetched yet on this phone, on for a while): consenting fetches the config
        AppPreferences.androidConfig = AndroidConfig()
        AppPreferences.showUSPPTimeMillis = null
        StartApp.launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.permissionAgreeButton))
        waitUntil { !AndroidConfig.debugEnabled }

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById(R.id.userTabTextView))
        val badge = main.findViewById<View>(R.id.feedbackReplyBadgeView)
        waitUntil { badge.visibility == View.VISIBLE }
        tap(main.findViewById(R.id.feedbackLayout))
        val started = shadowOf(main).nextStartedActivity
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, started).setup().get()
        val webView = feedback.findViewById<WebView>(R.id.webView)
        assertEquals("https://feedback.example/html/feedback_index.html", shadowOf(webView).lastLoadedUrl)
        // opening feedback hides the reply badge
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, badge.visibility)

        // the page: set_token prompt, then its token request through the bridge
        val prompt = """{"domain":"js_interface","api":"set_token","params":"{\"token\":\"f1\"}"}"""
        shadowOf(webView).webChromeClient.onJsPrompt(webView, webView.url, prompt, "", object : JsPromptResult(null) {
            override fun confirm(value: String?) {}
        })
        val request = """{"domain":"feedback","api":"get_feedback_api_token","params":"{\"on_success\":\"onToken\"}"}"""
        (shadowOf(webView).getJavascriptInterface("PeekabooJSInterface") as WebAppBridge).postMessage("f1", request)
        var script = ""
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            script = shadowOf(webView).lastLoadedUrl
            if (script.contains("onToken")) return@repeat
            Thread.sleep(50)
        }
        val token = StubServer.backend.feedbackTokens.single()
        assertTrue(script, script.contains("onToken (\"$token\""))
    }
}
