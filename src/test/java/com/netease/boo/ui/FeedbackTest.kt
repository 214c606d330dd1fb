package com.netease.boo.ui

import android.os.Looper
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.model.config.AndroidConfig
import com.netease.boo.model.config.WebApiDispatcherConfig
import com.netease.boo.model.config.WebDomainDispatcher
import com.netease.boo.stub.StubServer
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
import unnamed.AppPreferences
import unnamed.WebAppBridge

/** Feedback: the Me tab's entry opens the feedback pages, which get the user's feedback token through the bridge. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun meTabFeedbackPageGetsTheFeedbackToken() = runBlocking {
        StandInUser.start()
        // the backend's config lets the feedback pages use the bridge
        AppPreferences.androidConfig = AndroidConfig(webApiDispatcher = WebApiDispatcherConfig(
            feedback = listOf(WebDomainDispatcher(hostsPattern = listOf("^https://feedback\\.example/")))))
        StandInUser.app("13800000031")

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById(R.id.userTabTextView))
        tap(main.findViewById(R.id.feedbackLayout))
        val started = shadowOf(main).nextStartedActivity
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, started).setup().get()
        val webView = feedback.findViewById<WebView>(R.id.webView)
        assertEquals("https://feedback.example/html/feedback_index.html", shadowOf(webView).lastLoadedUrl)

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
