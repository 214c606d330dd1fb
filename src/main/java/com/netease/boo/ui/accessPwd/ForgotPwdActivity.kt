/*
 * Runs the form for a forgotten lock password. The phone number view and the code field drive two
 * buttons, whose enabled states are set only through setGetCodeEnabled and updateLoginButton.
 * sendCode asks the SMS service for a code and, on success, counts the get-code button down one
 * second at a time; codeCountingDown keeps the button off for the whole countdown, whatever the
 * input watcher asks for. The region picker's answer comes back through onActivityResult into the
 * phone number view.
 */
package com.netease.boo.ui.accessPwd

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.requestBody.UserAction
import com.netease.boo.ui.RegionCodeActivity
import com.netease.boo.util.view.PhoneNumberEditText
import com.netease.qin.R
import kotlinx.coroutines.delay
import unnamed.ApiResult
import unnamed.CallResult
import unnamed.ForgotPwdSubmitAction
import unnamed.LockCheckActivity
import unnamed.PwdInputWatcher
import unnamed.SmsServiceProxy
import unnamed.SuccessResult
import unnamed.launchMain

/**
 * Resets a forgotten lock password: a code sent to the account's phone (type forget_passwd), then
 * ForgotPwdSubmitAction checks the number and code and ForgotPwdVerifyCoroutine asks the server,
 * which ends with RESULT_OK and no stored password.
 */
class ForgotPwdActivity : LockCheckActivity() {
    private var codeCountingDown = false

    /**
     * Views are looked up once by id and then served from this map; findCachedView casts without a
     * check, so asking for the wrong T throws ClassCastException where the view is used.
     */
    private val viewCache = HashMap<Int, View>()

    fun <T : View> findCachedView(id: Int): T = (viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }) as T

    private val phoneNumberView: PhoneNumberEditText get() = findCachedView(R.id.phoneNumberView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_pwd)
        findCachedView<View>(R.id.backImageView).setOnClickListener { finish() }
        phoneNumberView.findViewById<View>(R.id.regionCodeTextView).setOnClickListener { RegionCodeActivity.launchForResult(this, REQUEST_REGION_CODE) }
        val watcher = PwdInputWatcher(this)
        findCachedView<EditText>(R.id.phoneNumberEditText).doAfterTextChanged { watcher.invoke(it) }
        findCachedView<EditText>(R.id.verCodeEditText).doAfterTextChanged { updateLoginButton() }
        findCachedView<Button>(R.id.getVerificationCodeButton).setOnClickListener { sendCode() }
        findCachedView<Button>(R.id.confirmButton).setOnClickListener { ForgotPwdSubmitAction(this).invoke(it) }
        // The get-code button starts disabled until the input watcher enables it.
        setGetCodeEnabled(false)
        updateLoginButton()
    }

    /** Region 86 takes 11 digits, any other region a number that is not empty. */
    fun isPhoneNumberValid(phone: String): Boolean {
        val regionCode = phoneNumberView.regionCode
        // For example, region "86" with 10 digits gives false, while region "1" with a single
        // digit gives true.
        return if (regionCode == "86") phone.length == 11 else phone.isNotEmpty()
    }

    fun setGetCodeEnabled(enabled: Boolean) {
        // During the countdown the button stays disabled even when enabled is true.
        findCachedView<Button>(R.id.getVerificationCodeButton).isEnabled = enabled && !codeCountingDown
    }

    fun updateLoginButton() {
        findCachedView<Button>(R.id.confirmButton).isEnabled =
            phoneNumberView.phoneNumber.isNotEmpty() && findCachedView<EditText>(R.id.verCodeEditText).text.isNotEmpty()
    }

    private fun sendCode() {
        setGetCodeEnabled(false)
        val phone = phoneNumberView.phoneNumber
        val regionCode = phoneNumberView.regionCode
        launchMain {
            val result = CallResult.request { SmsServiceProxy.sendSms(SmsReq(phone, regionCode, UserAction.FORGOT_PWD.apiName)) }
            // An ApiResult shows the server's message and re-enables the button; any other result
            // is read as SuccessResult.
            if (result is ApiResult) {
                Toast.makeText(this@ForgotPwdActivity, result.message, Toast.LENGTH_SHORT).show()
                setGetCodeEnabled(true)
                return@launchMain
            }
            val remaining = (result as SuccessResult).data.data.remainingDuration
            codeCountingDown = true
            findCachedView<EditText>(R.id.verCodeEditText).requestFocus()
            val button = findCachedView<Button>(R.id.getVerificationCodeButton)
            // The loop counts down including 0; for example, remaining 60 shows 60 through 0,
            // which is 61 ticks of one second.
            for (i in remaining downTo 0) {
                button.text = getString(R.string.delete_account_verification_duration, i)
                delay(1000L)
            }
            codeCountingDown = false
            button.text = getString(R.string.delete_account_btn_get_verification_code)
            // Checks the number captured when the code was sent, against the region that is
            // current now.
            setGetCodeEnabled(isPhoneNumberValid(phone))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_REGION_CODE && resultCode == RESULT_OK) {
            // A missing extra falls back to region "86".
            phoneNumberView.regionCode = data?.getStringExtra("res_country_code") ?: "86"
        }
    }

    companion object {
        const val REQUEST_REGION_CODE = 160
    }
}
