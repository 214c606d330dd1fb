/*
 * Robolectric tests of the account screens against the StubServer backend: logout, logging out
 * other devices, deleting the account and changing the bound number. Each test logs in through the
 * API, opens AccountManageActivity and follows every started intent with next, so each screen is
 * built from the intent the previous one sent. Phone and code fields are filled by verify, which
 * reads the code the server recorded in backend.smsCodes. Taps go through tap, which advances the
 * main looper clock first. Results are checked on both sides: AppPreferences on the device, and
 * tokens and users on the shared backend.
 */
package com.netease.boo.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.bindingPhone.BindingMobileActivity
import com.netease.boo.ui.bindingPhone.BindingMobileNotesActivity
import com.netease.boo.ui.login.LoginFlowTest.Companion.waitUntil
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppFlags
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.ServiceFactory

/** Account management (opened with the intent the settings screen builds) and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class AccountFlowTest {
    /**
     * One backend is shared by every test, so each test uses its own mobile numbers to keep its
     * users and tokens apart.
     */
    private val backend = StubServer.backend

    @Before
    fun start() {
        StubServer.start()
        AppPreferences.token; AppPreferences.isFirstUseApp; AppPreferences.showUSPPTimeMillis
        // Each test starts past first use, with no access password and AppFlags off.
        AppPreferences.isFirstUseApp = false
        AppPreferences.showUSPPTimeMillis = 0L
        AppPreferences.userAccessPwd = null
        AppFlags.enabled = false
    }

    /** An SMS login through the API, as another device or this one makes it; the session is saved here. */
    private fun login(mobile: String) = StandInUser.login(mobile).token

    /**
     * nextStartedActivity removes the intent it returns, so a second call on the same screen sees
     * the next one. The target is set up with that exact intent, so any extras the screen passes
     * along reach it.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun accountManage() = Robolectric.buildActivity(AccountManageActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AccountManageActivity::class.java)).setup().get()

    /**
     * The restart follows a network reply on another thread, so this waits for it. The flags check
     * only asks that every requested bit is set: with FLAG_ACTIVITY_CLEAR_TOP as 0x4000000 and
     * intent flags 0x14000000, the and-result is 0x4000000 and the check passes.
     */
    private fun assertRestartedAtSplash(activity: Activity, flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP) {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertEquals(flags, intent.flags and flags)
    }

    /** Taps a view whose clicks are throttled: the clock moves past the throttle first. */
    private fun tap(activity: Activity, id: Int) {
        // A second of looper time passes the click throttle, and it also runs any posted
        // main-thread work before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.findViewById<TextView>(id).performClick()
    }

    /** Types the number, asks for a code and types the code the stand-in sent. */
    private fun verify(activity: Activity, mobile: String, getCode: Int, code: Int) {
        activity.findViewById<EditText>(R.id.phoneNumberEditText).setText(mobile)
        // Dropping the earlier code makes the wait below end only on the code sent by this tap,
        // not on one left from an earlier request.
        backend.smsCodes.remove(mobile)
        tap(activity, getCode)
        waitUntil { backend.smsCodes[mobile] != null }
        activity.findViewById<EditText>(code).setText(backend.smsCodes[mobile])
    }

    @Test
    fun logoutRevokesTheTokenAndRestartsAtSplash() {
        val token = login("13900000031")
        val manage = accountManage()
        tap(manage, R.id.logoutButton)
        assertRestartedAtSplash(manage)
        assertNull(AppPreferences.token)
        // The server has revoked the token, not just the device.
        assertFalse(backend.tokens.containsKey(token))
    }

    @Test
    fun otherDevicesAreLoggedOutAndSentBackToLogin() {
        val other = login("13900000032")
        // Two logins on the same number give two server tokens, and only the second one is saved
        // on this device.
        val mine = login("13900000032")
        val notes = next(accountManage().also { tap(it, R.id.logoutOtherDevicesTextView) }, LogoutOtherDevicesNotesActivity::class.java)
        tap(notes, R.id.logoutOtherDevicesButton)
        val sms = next(notes, LogoutOtherDevicesSmsActivity::class.java)
        verify(sms, "13900000032", R.id.getVerificationCodeButton, R.id.verCodeEditText)
        tap(sms, R.id.logoutOtherDevicesButton)
        // The SMS screen finishes only after the server has accepted the request.
        waitUntil { sms.isFinishing }
        assertFalse(backend.tokens.containsKey(other))
        assertTrue(backend.tokens.containsKey(mine))

        // the other device, with its old token, refreshes its albums: the session is over
        AppPreferences.token = other
        // With a revoked token, the sync's error makes the app clear the token, mark the session
        // unauthorized and start the package's launch activity.
        ChildrenRepository.syncWithCallback(null)
        waitUntil { AppPreferences.token == null }
        assertTrue(AppPreferences.unauthorized)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun aNumberThatIsNoLongerTheAccountsLogsNoDeviceOutAndDeletesNothing() {
        val other = login("13900000071")
        login("13900000071")
        val uid = AppPreferences.user!!.id
        // the account's number was changed on the other phone; this one still has the old number
        backend.users[uid]!!["mobile"] = "13900000072"
        val notes = next(accountManage().also { tap(it, R.id.logoutOtherDevicesTextView) }, LogoutOtherDevicesNotesActivity::class.java)
        tap(notes, R.id.logoutOtherDevicesButton)
        val sms = next(notes, LogoutOtherDevicesSmsActivity::class.java)
        verify(sms, "13900000071", R.id.getVerificationCodeButton, R.id.verCodeEditText)
        tap(sms, R.id.logoutOtherDevicesButton)
        toastSays(sms, "not your mobile number")
        // The other device's token is still valid, so nothing was logged out.
        assertTrue(backend.tokens.containsKey(other))

        // Deleting the account with the same outdated number must fail as well, and the user
        // record stays.
        val deleteNotes = deleteNotes()
        tap(deleteNotes, R.id.nextTepButton)
        val delete = next(deleteNotes, DeleteAccountSmsActivity::class.java)
        backend.smsCodes.remove("13900000071")
        tap(delete, R.id.getVerificationCodeButton)
        waitUntil { backend.smsCodes["13900000071"] != null }
        delete.findViewById<EditText>(R.id.verCodeEditText).setText(backend.smsCodes["13900000071"])
        tap(delete, R.id.deleteAccountButton)
        toastSays(delete, delete.getString(R.string.delete_account_failed))
        assertTrue(backend.users.containsKey(uid))
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialogMessageTextView).text.toString()

    /**
     * Waits until the latest toast has exactly this text. The result is always true.
     */
    private fun toastSays(activity: Activity, message: String): Boolean {
        waitUntil { ShadowToast.getTextOfLatestToast() == message }
        return true
    }

    private fun deleteNotes() = next(accountManage().also { tap(it, R.id.deleteAccountTextView) }, DeleteAccountNotesActivity::class.java)

    @Test
    fun accountDeletedAfterTheNotesAndTheCode() {
        login("13900000033")
        val uid = AppPreferences.user!!.id
        val notes = deleteNotes()
        tap(notes, R.id.nextTepButton)
        val sms = next(notes, DeleteAccountSmsActivity::class.java)
        backend.smsCodes.remove("13900000033")
        tap(sms, R.id.getVerificationCodeButton)
        waitUntil { backend.smsCodes["13900000033"] != null }
        // A wrong code is tried first, and the same screen is then reused with the right one.
        sms.findViewById<EditText>(R.id.verCodeEditText).setText("x")
        tap(sms, R.id.deleteAccountButton)
        toastSays(sms, sms.getString(R.string.delete_account_failed))
        assertTrue(backend.users.containsKey(uid))

        sms.findViewById<EditText>(R.id.verCodeEditText).setText(backend.smsCodes["13900000033"])
        tap(sms, R.id.deleteAccountButton)
        // the deleted account's screens go with the whole task
        assertRestartedAtSplash(sms, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertFalse(backend.users.containsKey(uid))
        // Deletion resets the first-use flag; it is set back here.
        assertTrue(AppPreferences.isFirstUseApp)
        AppPreferences.isFirstUseApp = false
    }

    @Test
    fun anAccountWithAnAlbumOrAnotherRegionsNumberIsNotDeletedInTheApp() {
        login("13900000036")
        // The album is created on the server, then synced so the local repository holds it before
        // the notes screen checks it.
        runBlocking { ChildApi.createChild(ChildCreation("Kid", 1, 0)) }
        ChildrenRepository.syncWithCallback(null)
        waitUntil { ChildrenRepository.children.isNotEmpty() }
        val notes = deleteNotes()
        tap(notes, R.id.nextTepButton)
        assertEquals(notes.getString(R.string.delete_account_album_exist_dialog_message), dialogMessage())
        // The dialog blocks the flow, so no screen is started.
        assertNull(shadowOf(notes).nextStartedActivity)
        // Emptying the local list leaves the number as the only thing that blocks the second case.
        ChildrenRepository.children.clear()

        // A number with a region prefix, which the deletion flow refuses in the app.
        AppPreferences.user = AppPreferences.user!!.copy(mobile = "852-61234567")
        val other = deleteNotes()
        tap(other, R.id.nextTepButton)
        assertEquals(other.getString(R.string.delete_account_album_error_mobile_dialog_message), dialogMessage())
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.positiveButton).performClick()
        // Confirming this dialog closes the notes screen.
        assertTrue(other.isFinishing)
    }

    @Test
    fun boundPhoneChangedAfterTheOldOneIsVerified() {
        login("13900000034")
        val uid = AppPreferences.user!!.id
        val notes = next(accountManage().also { tap(it, R.id.bindingPhoneNumberTextView) }, BindingMobileNotesActivity::class.java)
        tap(notes, R.id.bindingButton)
        val old = next(notes, BindingMobileActivity::class.java)
        verify(old, "13900000034", R.id.getCodeButton, R.id.verCodeEditText)
        tap(old, R.id.confirmButton)
        // The old number has been verified once this screen finishes. It then starts a second
        // BindingMobileActivity for the new number.
        waitUntil { old.isFinishing }

        val new = next(old, BindingMobileActivity::class.java)
        verify(new, "13900000035", R.id.getCodeButton, R.id.verCodeEditText)
        tap(new, R.id.confirmButton)
        // Binding the new number ends in a dialog, and confirming it restarts the app at the
        // splash screen.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.positiveButton).performClick()
        assertRestartedAtSplash(new)
        assertEquals("13900000035", backend.users[uid]!!["mobile"])
    }

    @Test
    fun rebindingRefusesAnotherOldNumberTheSameNewNumberAndAWrongCode() {
        login("13900000037")
        // The mode extra chooses what the screen does: verifying the current number or binding a
        // new one.
        val old = Robolectric.buildActivity(BindingMobileActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            BindingMobileActivity::class.java).putExtra("arg_mode", "mode_verify_old_phone_number")).setup().get()
        // A number other than the account's is refused before any code is sent.
        old.findViewById<EditText>(R.id.phoneNumberEditText).setText("13900000038")
        tap(old, R.id.getCodeButton)
        toastSays(old, old.getString(R.string.sms_mobile_not_match))
        verify(old, "13900000037", R.id.getCodeButton, R.id.verCodeEditText)
        // The valid code is overwritten with a wrong one, so the confirm must fail and the screen
        // must stay open.
        old.findViewById<EditText>(R.id.verCodeEditText).setText("x")
        tap(old, R.id.confirmButton)
        toastSays(old, "wrong verification code")
        assertFalse(old.isFinishing)

        val new = Robolectric.buildActivity(BindingMobileActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            BindingMobileActivity::class.java).putExtra("arg_mode", "mode_binding_old_phone_number")).setup().get()
        // Binding the number the account already has is refused when a code is asked for, and the
        // server's number stays unchanged.
        new.findViewById<EditText>(R.id.phoneNumberEditText).setText("13900000037")
        tap(new, R.id.getCodeButton)
        toastSays(new, new.getString(R.string.binding_mobile_same_number))
        assertEquals("13900000037", backend.users[AppPreferences.user!!.id]!!["mobile"])
    }

    @Test
    fun aCodeThatCouldNotBeSentCanBeAskedForAgain() {
        login("13900000039")
        val old = Robolectric.buildActivity(BindingMobileActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            BindingMobileActivity::class.java).putExtra("arg_mode", "mode_verify_old_phone_number")).setup().get()
        val number = old.findViewById<EditText>(R.id.phoneNumberEditText).apply { setText("13900000039") }
        // offline: nothing answers where the proxy was
        System.setProperty("https.proxyPort", "1")
        // Pooled connections to the server are evicted, so the next request must open a new
        // connection, and that connection fails.
        waitUntil { ServiceFactory.client.connectionPool.run { evictAll(); connectionCount() == 0 } }
        try {
            tap(old, R.id.getCodeButton)
            toastSays(old, "网络错误，请稍候再试...")
        } finally {
            // The server is started again even if the wait fails, so later tests can reach it.
            StubServer.start()
        }
        number.setText("13900000039")
        // After a failed send, the code button is enabled again, so a new code can be asked for.
        assertTrue(old.findViewById<TextView>(R.id.getCodeButton).isEnabled)
    }
}
