/*
 * Drives the lock-password screens under Robolectric against the stub server, checking both what
 * the screens show and what AppPreferences.userAccessPwd holds for the logged-in uid. Every test
 * starts from loggedIn, which logs MOBILE in, clears any saved password and turns AppFlags.enabled
 * off; a test that needs a password writes the uid's map entry itself. Each next screen is built
 * from the intent the previous one started, so the tests follow the app's own navigation. Input
 * goes through type, which lets the main looper run after each entry, and the reset tests read the
 * SMS code the backend issued instead of guessing one.
 */
package com.netease.boo.ui.accessPwd

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.login.LoginFlowTest.Companion.waitUntil
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppFlags
import unnamed.AppPreferences
import java.time.Duration

/** The app lock: set, change and turn off the password, the lock screen, and the reset by SMS. */
@RunWith(RobolectricTestRunner::class)
class AccessPasswordTest {
    /**
     * The stub server's backend; the reset tests read the SMS code it issued to a mobile from its
     * smsCodes map.
     */
    private val backend = StubServer.backend
    /**
     * The logged-in user's id, set in loggedIn; the saved passwords are a map keyed by this id.
     */
    private lateinit var uid: String

    @Before
    fun loggedIn() {
        StubServer.start()
        // Both values are read and dropped; only what their getters do on the way matters here.
        AppPreferences.token; AppPreferences.userAccessPwd
        uid = StandInUser.login(MOBILE).id
        // Cleared after the login, so no test inherits a password from the login or an earlier
        // test.
        AppPreferences.userAccessPwd = null
        AppFlags.enabled = false
    }

    /**
     * Builds AccessPasswordActivity in the given mode, passing mode.value under
     * "arg_operation_mode", and takes it through setup to the resumed state.
     */
    private fun open(mode: AccessPasswordActivity.PasswordMode) = Robolectric.buildActivity(AccessPasswordActivity::class.java,
        Intent().putExtra("arg_operation_mode", mode.value)).setup().get()

    /**
     * Sets the whole password at once, then moves the main looper's clock 300 ms so work posted in
     * response to the text runs before the next assertion.
     */
    private fun type(activity: Activity, password: String) {
        activity.findViewById<EditText>(R.id.passwordEditText).setText(password)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun passwordSetFromTheSettingsLocksTheAppUntilTyped() {
        // Tapping the switch on the settings screen is what starts the set-password screen, which
        // the next line builds from that started intent.
        val manage = Robolectric.buildActivity(ManageAccessPasswordActivity::class.java).setup().get()
        manage.findViewById<TextView>(R.id.accessPwdSwitchTextView).performClick()
        val set = Robolectric.buildActivity(AccessPasswordActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        type(set, "1234")
        // After the first entry the screen does not save yet; it asks for the same password once
        // more.
        assertEquals(set.getString(R.string.access_pwd_input_again_hint), set.findViewById<TextView>(R.id.accessPwdInputHintTextView).text)
        type(set, "1234")
        // The second matching entry saves the password under this user's id and closes the screen.
        assertEquals("1234", AppPreferences.userAccessPwd!![uid])
        assertTrue(set.isFinishing)

        // the app comes back locked: a screen that resumes asks for the password
        AppFlags.enabled = true
        // With the lock on, a plain screen reaching the resumed state starts the verify screen for
        // a result.
        val screen = Robolectric.buildActivity(ManageAccessPasswordActivity::class.java).setup().get()
        val lock = shadowOf(screen).nextStartedActivityForResult
        assertEquals(2721, lock.requestCode)
        val verify = Robolectric.buildActivity(VerifyAccessPasswordActivity::class.java, lock.intent).setup().get()
        // A wrong password shows the failure toast; the correct one on the next entry returns
        // RESULT_OK.
        type(verify, "0000")
        assertEquals(verify.getString(R.string.access_pwd_input_failure_hint), ShadowToast.getTextOfLatestToast())
        type(verify, "1234")
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        assertTrue(verify.isFinishing)
    }

    @Test
    fun passwordChangedThenTurnedOff() {
        AppPreferences.userAccessPwd = mapOf(uid to "1234")
        // MODIFY_PWD takes three entries: the current password, then the new one twice.
        val modify = open(AccessPasswordActivity.PasswordMode.MODIFY_PWD)
        type(modify, "1234")
        type(modify, "5678")
        type(modify, "5678")
        assertEquals("5678", AppPreferences.userAccessPwd!![uid])

        val close = open(AccessPasswordActivity.PasswordMode.CLOSE_PWD)
        type(close, "5678")
        // Closing asks for confirmation in a dialog; only its positive button removes the
        // password.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.positiveButton).performClick()
        // The map itself is still there after closing; only this user's entry is gone.
        assertNull(AppPreferences.userAccessPwd!![uid])
        assertEquals(Activity.RESULT_OK, shadowOf(close).resultCode)
    }

    @Test
    fun wrongPasswordsLeadToTheResetBySms() {
        AppPreferences.userAccessPwd = mapOf(uid to "1234")
        val close = open(AccessPasswordActivity.PasswordMode.CLOSE_PWD)
        type(close, "1111")
        type(close, "2222")
        assertEquals(close.getString(R.string.access_pwd_input_failure_hint), ShadowToast.getTextOfLatestToast())
        assertEquals("1234", AppPreferences.userAccessPwd!![uid])
        close.findViewById<TextView>(R.id.forgotPwdTextView).performClick()
        val request = shadowOf(close).nextStartedActivityForResult
        // The forgot link starts ForgotPwdActivity for a result, with the request code pinned
        // here.
        assertEquals(161, request.requestCode)

        val forgot = Robolectric.buildActivity(ForgotPwdActivity::class.java, request.intent).setup().get()
        forgot.findViewById<EditText>(R.id.phoneNumberEditText).setText(MOBILE)
        forgot.findViewById<TextView>(R.id.getVerificationCodeButton).performClick()
        // The code is issued by the server after the tap, so the test waits until the backend has
        // one for MOBILE and types that same code.
        waitUntil { backend.smsCodes[MOBILE] != null }
        forgot.findViewById<EditText>(R.id.verCodeEditText).setText(backend.smsCodes[MOBILE])
        forgot.findViewById<TextView>(R.id.confirmButton).performClick()
        waitUntil { forgot.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).resultCode)
        // A reset with the account's own number clears the saved password before the reset screen
        // returns RESULT_OK.
        assertNull(AppPreferences.userAccessPwd!![uid])

        // back on the lock password screen, a new password is set
        shadowOf(close).receiveResult(request.intent, Activity.RESULT_OK, null)
        // Receiving RESULT_OK from the reset screen turns the open close-password screen into the
        // set-password mode.
        assertEquals(AccessPasswordActivity.PasswordMode.SET_PWD, close.mode)
    }

    @Test
    fun theResetTakesACodeForTheAccountsOwnNumberOnly() {
        AppPreferences.userAccessPwd = mapOf(uid to "1234")
        val close = open(AccessPasswordActivity.PasswordMode.CLOSE_PWD)
        // A second of looper time passes before the click, as ChildrenTestKit.tap does before each
        // tap it makes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        close.findViewById<TextView>(R.id.forgotPwdTextView).performClick()
        val forgot = Robolectric.buildActivity(ForgotPwdActivity::class.java, shadowOf(close).nextStartedActivityForResult.intent).setup().get()
        forgot.findViewById<EditText>(R.id.phoneNumberEditText).setText(OTHER)
        forgot.findViewById<TextView>(R.id.getVerificationCodeButton).performClick()
        waitUntil { backend.smsCodes[OTHER] != null }
        forgot.findViewById<EditText>(R.id.verCodeEditText).setText(backend.smsCodes[OTHER])
        forgot.findViewById<TextView>(R.id.confirmButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // A code sent to a number other than the logged-in account's is refused with this toast,
        // and the saved password stays.
        assertEquals("not your mobile number", ShadowToast.getTextOfLatestToast())
        assertEquals("1234", AppPreferences.userAccessPwd!![uid])
    }

    @Test
    fun mainLeftInTheBackgroundComesBackLockedAfterItsMinute() {
        StandInUser.pastFirstUse()
        AppPreferences.userAccessPwd = mapOf(uid to "1234")
        AppFlags.visible = true
        AppFlags.lastUpdateTime = 0L
        // Assigned inside the synchronized block; Kotlin accepts this because synchronized is
        // inline and its block runs exactly once.
        val main: MainActivity
        // The launch and the pause and stop run while this thread holds backend's monitor; the
        // block's last value, the controller after stop, becomes controller.
        val controller = synchronized(backend) {
            // the home button, while the album's children are still on their way from the server
            main = StartApp.shown(StartApp.launch()) as MainActivity
            StartApp.controller(main).pause().stop()
        }
        // the app's own work goes on for two minutes
        repeat(120) {
            // Each round advances the main looper 1 s and sleeps 20 ms of real time so other
            // threads also run; 120 rounds give 120 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        // Restart and resume bring Main back; idling lets it start the lock screen, which is then
        // read as its next started activity.
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val lock = shadowOf(main).nextStartedActivityForResult
        assertEquals(2721, lock.requestCode)
        assertEquals(VerifyAccessPasswordActivity::class.java.name, lock.intent.component!!.className)
    }

    /**
     * MOBILE is the number logged in for every test; OTHER is a second number used only to ask for
     * a code that is not the account's.
     */
    companion object {
        const val OTHER = "13900000022"
        const val MOBILE = "13900000021"
    }
}
