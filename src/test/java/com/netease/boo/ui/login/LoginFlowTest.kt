package com.netease.boo.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StartApp
import com.netease.boo.stub.Backend
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.RegionCodeActivity
import com.netease.boo.ui.SplashActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import unnamed.AppPreferences

/** Login from the app's start: SMS login (quick login has no carrier here), the uplink SMS and the region code. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val backend = StubServer.backend

    @Before
    fun signedOut() {
        StubServer.start()
        // read before written: the start work loads the preferences on another thread
        AppPreferences.isFirstUseApp; AppPreferences.showUSPPTimeMillis; AppPreferences.token
        // Writing these after the reads puts every test in the same signed-out state with no saved
        // token; the refusal test's assertNull on the token depends on this reset.
        AppPreferences.isFirstUseApp = false
        AppPreferences.showUSPPTimeMillis = 0L
        AppPreferences.token = null
    }

    @Test
    fun smsLoginFromTheStartEndsBackAtSplash() {
        val started = StartApp.launch()
        // shown gives the screen now on top, here the SMS login screen, since quick login has no
        // carrier under Robolectric.
        val sms = StartApp.shown(started) as LoginViaSmsActivity
        typeNumber(sms, "13900000001")
        sms.findViewById<TextView>(R.id.getVerificationCodeButton).performClick()
        waitUntil { backend.smsCodes["13900000001"] != null }
        sms.findViewById<EditText>(R.id.verCodeEditText).setText(backend.smsCodes["13900000001"])
        // The licence must be ticked before login, or the login button only shows a toast, as the
        // refusal test checks.
        sms.findViewById<TextView>(R.id.licenseView).performClick()
        sms.loginButton.performClick()
        // The SMS screen finishing is the sign that login succeeded and the user was saved to
        // AppPreferences.
        waitUntil { sms.isFinishing }
        assertEquals("13900000001", AppPreferences.user!!.mobile)

        // the login screen, then the splash, go on with the saved session
        val login = started[1]
        // Robolectric does not pass a finished activity's result down on its own, so RESULT_OK is
        // delivered by hand, first to the login screen, which must finish, then to the splash.
        shadowOf(login).receiveResult(Intent(login, LoginViaSmsActivity::class.java), Activity.RESULT_OK, null)
        assertTrue(login.isFinishing)
        val splash = started[0] as SplashActivity
        shadowOf(splash).receiveResult(Intent(splash, LoginActivity::class.java), Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun shortNumberUntickedLicenceAndWrongCodeAreRefused() {
        val sms = Robolectric.buildActivity(LoginViaSmsActivity::class.java).setup().get()
        // Seven digits: the code button refuses them with login_mobile_error before any request,
        // so the toast is checked at once without waiting.
        typeNumber(sms, "1390000")
        sms.findViewById<TextView>(R.id.getVerificationCodeButton).performClick()
        assertEquals(sms.getString(R.string.login_mobile_error), ShadowToast.getTextOfLatestToast())

        typeNumber(sms, "13900000002")
        sms.findViewById<EditText>(R.id.verCodeEditText).setText("123456")
        // A full number and a code, but the licence is still unticked, so login stops at the
        // select-licence toast, also shown at once.
        sms.loginButton.performClick()
        assertEquals(sms.getString(R.string.login_select_license_toast, sms.getString(R.string.license_user_and_privacy)),
            ShadowToast.getTextOfLatestToast())

        sms.findViewById<TextView>(R.id.licenseView).performClick()
        sms.loginButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "wrong verification code" }
        assertNull(AppPreferences.token)
        assertFalse(sms.isFinishing)
    }

    @Test
    fun uplinkSmsLogsInOnceTheServerHasIt() {
        val sms = Robolectric.buildActivity(LoginViaSmsActivity::class.java).setup().get()
        typeNumber(sms, "13900000003")
        sms.findViewById<TextView>(R.id.licenseView).performClick()
        // This link starts the uplink screen for a result, and the assert pins the request code it
        // uses.
        sms.findViewById<TextView>(R.id.canNotGetVerificationCodeTextView).performClick()
        val intent = shadowOf(sms).nextStartedActivityForResult
        assertEquals(161, intent.requestCode)

        // The uplink screen is built from the intent the SMS screen started, as the system would
        // build it.
        val controller = Robolectric.buildActivity(SmsUplinkActivity::class.java, intent.intent).setup()
        val uplink = controller.get()
        val content = uplink.findViewById<TextView>(R.id.smsMessageTextView)
        waitUntil { content.text.isNotEmpty() }
        assertTrue(uplink.hasSmsUplinkInfo)
        uplink.findViewById<TextView>(R.id.sendSmsButton).performClick()
        val sent = shadowOf(uplink).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("smsto:" + Backend.MO_NUMBER, sent.dataString)

        // the phone sends it; back on the screen the login is checked
        backend.receiveSms("13900000003", Backend.MO_NUMBER, sent.getStringExtra("sms_body")!!)
        controller.pause().resume()
        waitUntil { uplink.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(uplink).resultCode)
        assertEquals("13900000003", AppPreferences.user!!.mobile)
    }

    @Test
    fun uplinkSmsVerifiedByHandAfterTheAutomaticCheckGaveUpOpensMain() {
        val started = StartApp.launch()
        val sms = StartApp.shown(started) as LoginViaSmsActivity
        typeNumber(sms, "13900000004")
        sms.findViewById<TextView>(R.id.licenseView).performClick()
        sms.findViewById<TextView>(R.id.canNotGetVerificationCodeTextView).performClick()
        val request = shadowOf(sms).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(SmsUplinkActivity::class.java, request.intent).setup()
        val uplink = controller.get()
        val content = uplink.findViewById<TextView>(R.id.smsMessageTextView)
        waitUntil { content.text.isNotEmpty() }
        uplink.findViewById<TextView>(R.id.sendSmsButton).performClick()
        val sent = shadowOf(uplink).nextStartedActivity

        // back before the SMS went out: the automatic check gives up after its three tries
        controller.pause().resume()
        // The verify button stays disabled while the automatic check runs; idleFor moves the main
        // looper's clock on 100 ms per poll, so the waits between its tries pass.
        val verify = uplink.findViewById<Button>(R.id.verifySmsButton)
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); verify.isEnabled }
        backend.receiveSms("13900000004", Backend.MO_NUMBER, sent.getStringExtra("sms_body")!!)
        verify.performClick()
        waitUntil { uplink.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(uplink).resultCode)
        assertEquals("13900000004", AppPreferences.user!!.mobile)

        // the SMS login screen, the login screen and the splash go on to Main
        shadowOf(sms).receiveResult(request.intent, Activity.RESULT_OK, null)
        // The SMS screen finishes on the uplink's RESULT_OK; the same hand-delivered results as in
        // the first test then carry the login screen and the splash on to Main.
        assertTrue(sms.isFinishing)
        val login = started[1]
        shadowOf(login).receiveResult(Intent(login, LoginViaSmsActivity::class.java), Activity.RESULT_OK, null)
        val splash = started[0] as SplashActivity
        shadowOf(splash).receiveResult(Intent(splash, LoginActivity::class.java), Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickedRegionCodeIsSentWithTheNumber() {
        val sms = Robolectric.buildActivity(LoginViaSmsActivity::class.java).setup().get()
        sms.findViewById<TextView>(R.id.regionCodeTextView).performClick()
        val request = shadowOf(sms).nextStartedActivityForResult
        val regions = Robolectric.buildActivity(RegionCodeActivity::class.java, request.intent).setup().get()
        val list = regions.findViewById<RecyclerView>(R.id.regionCodeRecyclerView)
        // The region list loads in the background, so wait for adapter rows before filtering.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Filtering by 852 and then measuring and laying out on a 720x1280 frame creates row
        // views; without layout the RecyclerView has no children to search.
        regions.findViewById<EditText>(R.id.searchEditText).setText("852")
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.codeTextView)?.text?.toString() == "+852" }
        row.performClick()
        // The picked code comes back in res_country_code without its plus sign.
        assertEquals("852", shadowOf(regions).resultIntent.getStringExtra("res_country_code"))

        // With this result the SMS screen takes region 852, so the requested code is recorded
        // under "852-61234567", the region and number joined by a dash, while the first test's
        // default region keys the bare number.
        shadowOf(sms).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(regions).resultIntent)
        typeNumber(sms, "61234567")
        sms.findViewById<TextView>(R.id.getVerificationCodeButton).performClick()
        waitUntil { backend.smsCodes["852-61234567"] != null }
    }

    private fun typeNumber(activity: Activity, number: String) {
        activity.findViewById<EditText>(R.id.phoneNumberEditText).setText(number)
    }

    companion object {
        /** Runs the main looper while the app waits on the stand-in. */
        fun waitUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 180_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out")
        }
    }
}
