/*
 * Asks for the lock-screen password in one of four modes, read from the launch intent's string
 * extra and defaulting to SET_PWD when the extra is missing or unknown. Typing is handled by
 * PasswordTextWatcher, which shares a mutable previous-text reference built in onCreate. Each
 * onResume sets the hint for the current mode, clears and focuses the input and shows the
 * keyboard. In RESET_PWD mode, Back opens a dialog whose confirm button removes the current user's
 * stored password and finishes with RESULT_OK. A successful result for request 161 switches the
 * activity to SET_PWD.
 */
package com.netease.boo.ui.accessPwd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.netease.boo.util.view.PasswordEditText
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import kotlinx.coroutines.delay
import unnamed.AccessPasswordConfig
import unnamed.AnalyticsBusHolder
import unnamed.AppPreferences
import unnamed.ForgotPasswordAction
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.MessageDialog
import unnamed.PageContract
import unnamed.PasswordTextWatcher
import unnamed.ValueProvider
import unnamed.applyTextStroke
import unnamed.hideKeyboard
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setInvisible
import unnamed.showKeyboard
import unnamed.ViewUtils
import kotlin.jvm.internal.Ref

class AccessPasswordActivity : LockCheckActivity(), PageContract {
    companion object{
        private const val ARG_OPERATION_MODE = "arg_operation_mode"

        const val DEFAULT_MODE = 0

        @JvmStatic
        fun start(launchable: Launchable, requestCode: Int?, mode: PasswordMode) {
            val activity = launchable as LockCheckActivity
            activity.launchActivity(Intent(activity, AccessPasswordActivity::class.java).apply {
                putExtra(ARG_OPERATION_MODE, mode.value)
            }, requestCode)
        }
    }

    private val viewCache = HashMap<Int, View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T = (viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }) as T

    /**
     * Set in onCreate before any lifecycle callback reads it. onActivityResult can change it
     * later.
     */
    lateinit var mode: PasswordMode
    /**
     * Reset to 0 when the mode switches to SET_PWD and when the password is closed.
     */
    var retryCount = 0

    enum class PasswordMode(override val value: String) : ValueProvider<String>{
        SET_PWD("set_pwd"),
        CLOSE_PWD("close_pwd"),
        MODIFY_PWD("modify_pwd"),
        RESET_PWD("reset_pwd")
    }

    override val pageName: String get() {
        // Parses the intent again instead of reading mode, so the page name keeps the launch mode.
        // For example, a RESET_PWD launch still reports the reset title after onActivityResult
        // sets mode to SET_PWD.
        val mode = intent.getStringExtra(ARG_OPERATION_MODE)?.let { v ->
            PasswordMode.values().firstOrNull { it.value == v } } ?: PasswordMode.SET_PWD
        return when(mode) {
            PasswordMode.SET_PWD -> "锁屏密码 - 设置锁屏密码"
            PasswordMode.CLOSE_PWD -> "锁屏密码 - 关闭锁屏密码"
            PasswordMode.MODIFY_PWD -> "锁屏密码 - 修改锁屏密码"
            PasswordMode.RESET_PWD -> "锁屏密码 - 重置锁屏密码"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_access_pwd)
        mode = intent.getStringExtra(ARG_OPERATION_MODE)?.let { v ->
            PasswordMode.values().firstOrNull { it.value == v } } ?: PasswordMode.SET_PWD
        findViewById<TextView>(R.id.accessPwdInputHintTextView).applyTextStroke()
        findViewById<ToolbarView>(R.id.accessPwdToolbar).setOnDrawerClickListener { onBackPressed() }

        val previousText = Ref.ObjectRef<String>()
        previousText.element = ""
        findViewById<PasswordEditText>(R.id.passwordEditText).addTextChangedListener(PasswordTextWatcher(this, previousText))
        findViewById<TextView>(R.id.forgotPwdTextView).setClickAction(action = ForgotPasswordAction(this))
    }

    private fun exitOrResetPassword(){
        // In reset mode Back does not leave, and the user must confirm closing the password in the
        // dialog.
        if (mode == PasswordMode.RESET_PWD){
            showClosePasswordDialog()
        } else {
            findViewById<PasswordEditText>(R.id.passwordEditText).clearFocus()
            findViewById<PasswordEditText>(R.id.passwordEditText).hideKeyboard()
            finish()
        }
    }

    override fun onBackPressed() {
        exitOrResetPassword()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request 161 switches to setting a new password.
        if (requestCode == 161 && resultCode == Activity.RESULT_OK){
            mode = PasswordMode.SET_PWD
            retryCount = 0
        }
    }

    override fun onResume() {
        super.onResume()
        // Android calls onActivityResult before onResume, so a switch to SET_PWD shows the
        // new-password hint here.
        when(mode){
            PasswordMode.SET_PWD, PasswordMode.RESET_PWD -> {
                findViewById<TextView>(R.id.accessPwdInputHintTextView).text = getString(R.string.access_pwd_input_new_hint)
                findViewById<TextView>(R.id.forgotPwdTextView).setInvisible()
            }
            PasswordMode.CLOSE_PWD, PasswordMode.MODIFY_PWD -> {
                // With no stored user, or no non-blank password for this user, there is nothing to
                // verify, so the activity finishes.
                val uid = AppPreferences.user?.userId
                val userAccessPassword = if (uid == null) null
                else AppPreferences.userAccessPwd?.get(uid)
                if (userAccessPassword.isNullOrBlank()){
                    finish()
                } else {
                    findViewById<TextView>(R.id.accessPwdInputHintTextView).text = getString(R.string.access_pwd_input_current_pwd_hint)
                }
            }
        }
        // Every resume starts with an empty, focused field.
        findViewById<PasswordEditText>(R.id.passwordEditText).clearInput()
        findViewById<PasswordEditText>(R.id.passwordEditText).requestFocus()
        launchMain {
            // Waits 100 ms on the main dispatcher after requestFocus before showing the keyboard.
            delay(100L)
            findViewById<PasswordEditText>(R.id.passwordEditText).showKeyboard()
        }
    }

    fun showClosePasswordDialog(){
        MessageDialog(this, getString(R.string.access_pwd_dialog_close_pwd_content)).apply {
            // The dialog cannot be dismissed by tapping outside or Back, so the user must choose
            // one of its buttons.
            cancelable = false
            negativeText = getString(R.string.cancel)
            // Cancel only clears the typed digits and stays in the activity.
            negativeCallback = {
                this@AccessPasswordActivity.findViewById<PasswordEditText>(R.id.passwordEditText).clearInput()
            }
            positiveText = getString(R.string.access_pwd_dialog_close_pwd_positive)
            // Reports the password as disabled, then writes back a copy of the password map
            // without this user's entry. Without a stored user or map nothing is removed, but the
            // toast, RESULT_OK and finish still happen.
            positiveCallback = {
                AnalyticsBusHolder.dispatch(AccessPasswordConfig(false, AccessPasswordConfig.PasswordType.DIGIT))

                retryCount = 0
                AppPreferences.user?.userId?.let { userId ->
                    AppPreferences.userAccessPwd?.let { passwords ->
                        AppPreferences.userAccessPwd = passwords.toMutableMap().apply {
                            remove(userId)
                        }
                    }
                }
                ViewUtils.showToast(this@AccessPasswordActivity, this@AccessPasswordActivity.getString(R.string.access_pwd_close_pwd))
                this@AccessPasswordActivity.findViewById<PasswordEditText>(R.id.passwordEditText).clearFocus()
                this@AccessPasswordActivity.findViewById<PasswordEditText>(R.id.passwordEditText).hideKeyboard()
                this@AccessPasswordActivity.setResult(Activity.RESULT_OK)
                this@AccessPasswordActivity.finish()
            }
        }.show()
    }
}
