/*
 * Collects the SMS verification code for deleting the account. onCreate shows the user's masked
 * mobile number and applies a text stroke to the labels, button and input. It wires the send-code
 * button to ResendCodeAction and the delete button to DeleteAccountAction, both given the stored
 * user. VerifyCodeTextWatcher re-checks the delete button on every edit, enabling it only once the
 * send-code button is disabled and some code has been typed.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.netease.boo.util.view.LoadingButton
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.LockCheckActivity
import unnamed.DeleteAccountAction
import unnamed.ResendCodeAction
import unnamed.applyTextStroke
import unnamed.hideKeyboard
import unnamed.MiscUtilsKt
import unnamed.setClickAction

/**
 * 注销账户：输入短信验证码界面
 */
class DeleteAccountSmsActivity : LockCheckActivity() {
    companion object {
    }

    /**
     * 验证码输入监听
     */
    private inner class VerifyCodeTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        /**
         * Whether a code was sent is read from the send-code button being disabled, not from the
         * codeSent field, so delete stays off until that button is turned off.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val deleteButton = findViewById<LoadingButton>(R.id.deleteAccountButton)
            val codeSent = findViewById<Button>(R.id.getVerificationCodeButton).isEnabled == false
            val codeInput = findViewById<EditText>(R.id.verCodeEditText).text.toString()
            deleteButton.isEnabled = codeSent && codeInput.isNotEmpty()
        }
    }

    /**
     * 设置获取验证码按钮状态，已发送时保持不可用
     * @param enableSendButton 按钮是否可用
     */
    fun setCodeButtonEnabled(enableSendButton: Boolean) {
        // Example: a request for true still leaves the button disabled while codeSent is true, and
        // a request for false always disables it.
        findViewById<Button>(R.id.getVerificationCodeButton).apply {
            isEnabled = enableSendButton && !codeSent
        }
    }

    /**
     * Once true, it stops setCodeButtonEnabled from enabling the send-code button again.
     */
    var codeSent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account_sms)
        findViewById<TextView>(R.id.deleteAccountSendSmsTitleTextView).also {
            it.applyTextStroke()
        }
        findViewById<TextView>(R.id.userMobileTextView).also {
            it.applyTextStroke()
        }

        findViewById<Button>(R.id.getVerificationCodeButton).also {
            it.applyTextStroke()
        }
        findViewById<EditText>(R.id.verCodeEditText).also {
            it.applyTextStroke()
        }
        findViewById<LoadingButton>(R.id.deleteAccountButton).also {
            it.applyTextStroke()
        }
        val user = AppPreferences.user2
        // With no stored user or no mobile number, the label text is set to null and shows empty.
        findViewById<TextView>(R.id.userMobileTextView).text = user?.mobile?.let { MiscUtilsKt.maskPhone(it) }
        // codeSent starts false, so the send-code button starts enabled.
        setCodeButtonEnabled(true)
        findViewById<EditText>(R.id.verCodeEditText).addTextChangedListener(VerifyCodeTextWatcher())
        findViewById<Button>(R.id.getVerificationCodeButton).setClickAction {
            // 发送验证码到用户手机号
            ResendCodeAction(this, user).invoke(it)
        }
        // 注销账户
        findViewById<LoadingButton>(R.id.deleteAccountButton).setClickAction {
            DeleteAccountAction(this, user).invoke(it)
        }
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground, so it does not stay open.
     */
    override fun onPause() {
        super.onPause()
        val codeInput = findViewById<EditText>(R.id.verCodeEditText)
        codeInput.hideKeyboard()
    }
}
