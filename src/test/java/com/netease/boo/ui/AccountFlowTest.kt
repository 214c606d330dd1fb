package com.netease.boo.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.login.LoginFlowTest.Companion.waitUntil
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppFlags
import unnamed.AppPreferences
import unnamed.CallResult
import unnamed.ChildrenRepository
import unnamed.SmsServiceProxy
import unnamed.SuccessResult
import unnamed.UserApi

/** Account management's screens, opened with the intents account management builds. */
@RunWith(RobolectricTestRunner::class)
class AccountFlowTest {
    private val backend = StubServer.backend

    @Before
    fun start() {
        StubServer.start()
        AppPreferences.token; AppPreferences.isFirstUseApp; AppPreferences.showUSPPTimeMillis
        AppPreferences.isFirstUseApp = false
        AppPreferences.showUSPPTimeMillis = 0L
        AppPreferences.userAccessPwd = null
        AppFlags.enabled = false
    }

    /** An SMS login through the API, as another device or this one makes it; the session is saved here. */
    private fun login(mobile: String): String = runBlocking {
        SmsServiceProxy.sendSms(SmsReq(mobile, "86", "login"))
        val result = CallResult.request { UserApi.loginViaSms(LoginViaSmsReq(mobile, backend.smsCodes[mobile]!!, "86")) }
        (result as SuccessResult).data.data.apply { saveLoginData() }.token!!
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Taps a view whose clicks are throttled: the clock moves past the throttle first. */
    private fun tap(activity: Activity, id: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.findViewById<TextView>(id).performClick()
    }

    /** Types the number, asks for a code and types the code the stand-in sent. */
    private fun verify(activity: Activity, mobile: String, getCode: Int, code: Int) {
        activity.findViewById<EditText>(R.id.phoneNumberEditText).setText(mobile)
        backend.smsCodes.remove(mobile)
        tap(activity, getCode)
        waitUntil { backend.smsCodes[mobile] != null }
        activity.findViewById<EditText>(code).setText(backend.smsCodes[mobile])
    }

    @Test
    fun otherDevicesAreLoggedOutAndSentBackToLogin() {
        val other = login("13900000032")
        val mine = login("13900000032")
        val notes = Robolectric.buildActivity(LogoutOtherDevicesNotesActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LogoutOtherDevicesNotesActivity::class.java)).setup().get()
        tap(notes, R.id.logoutOtherDevicesButton)
        val sms = next(notes, LogoutOtherDevicesSmsActivity::class.java)
        verify(sms, "13900000032", R.id.getVerificationCodeButton, R.id.verCodeEditText)
        tap(sms, R.id.logoutOtherDevicesButton)
        waitUntil { sms.isFinishing }
        assertFalse(backend.tokens.containsKey(other))
        assertTrue(backend.tokens.containsKey(mine))

        // the other device, with its old token, refreshes its albums: the session is over
        AppPreferences.token = other
        ChildrenRepository.syncWithCallback(null)
        waitUntil { AppPreferences.token == null }
        assertTrue(AppPreferences.unauthorized)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            shadowOf(app).nextStartedActivity.component)
    }
}
