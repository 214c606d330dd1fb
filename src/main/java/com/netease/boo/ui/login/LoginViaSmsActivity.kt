/*
 * Collects a region code, a phone number and a six-digit SMS code, and starts the login only when
 * the number is valid, the code has six characters and the licence line is ticked. Sending a code
 * and logging in run in coroutines that get this activity; they read isCountingDown and
 * verificationPhoneNumber and call updateVerificationCodeButton. Two results come back: the region
 * picker's, which sets the region, and the uplink SMS screen's, which closes this one.
 */
package com.netease.boo.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import com.netease.boo.ui.RegionCodeActivity
import com.netease.boo.util.view.LoadingButton
import com.netease.boo.util.view.PhoneNumberEditText
import com.netease.qin.R
import unnamed.LockCheckActivity
import unnamed.LoginViaSmsClickListener
import unnamed.PhoneValidator
import unnamed.SmsLoginCoroutine
import unnamed.VerificationCodeCoroutine
import unnamed.launchMain

/**
 * Login with the phone number and an SMS code: the region code (RegionCodeActivity), the code sent
 * by VerificationCodeCoroutine, the login by SmsLoginCoroutine, and the licence that must be
 * ticked. When no code comes, the hint opens SmsUplinkActivity (LoginViaSmsClickListener).
 */
class LoginViaSmsActivity : LockCheckActivity() {

    /** Set while the get-code button counts down. */
    var isCountingDown = false

    /** The number the last code was sent to. */
    var verificationPhoneNumber: String? = null

    /**
     * These getters search the layout on every read; only findCachedViewById keeps what it finds.
     */
    val verCodeEditText: EditText get() = findViewById(R.id.verCodeEditText)
    val loginButton: LoadingButton get() = findViewById<LoadingButton>(R.id.loginButton)
    private val phoneNumberView: PhoneNumberEditText get() = findViewById(R.id.phoneNumberView)

    /** The number typed, as the uplink SMS screen takes it. */
    val mobile: String get() = phoneNumberView.phoneNumber

    private val viewCache = HashMap<Int, View>()

    /**
     * Looks in viewCache first and caches a view found in the layout.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_via_sms)
        findViewById<View>(R.id.backImageView).setOnClickListener { finish() }
        val license = findViewById<TextView>(R.id.licenseView)
        // The licence titles link to the agreement page, as on the one-tap login screen.
        license.text = LoginActivity.licenseText(this, license.text.toString())
        license.movementMethod = LinkMovementMethod.getInstance()
        // The tick is the view's selected state, toggled on each tap and read by login().
        license.setOnClickListener { it.isSelected = !it.isSelected }
        phoneNumberView.findViewById<View>(R.id.regionCodeTextView).setOnClickListener { RegionCodeActivity.launchForResult(this, REQUEST_REGION_CODE) }
        findViewById<Button>(R.id.getVerificationCodeButton).setOnClickListener { sendCode() }
        findViewById<TextView>(R.id.canNotGetVerificationCodeTextView).setOnClickListener { LoginViaSmsClickListener(this).invoke(it) }
        loginButton.setOnClickListener { login() }
        // Any typed code enables the button; login() still requires exactly six characters.
        verCodeEditText.doAfterTextChanged { updateLoginButton() }
        // The get-code button starts enabled, unless a countdown is already running.
        updateVerificationCodeButton(true)
    }

    /**
     * Validity depends on both the number and the chosen region.
     */
    private fun isPhoneNumberValid() = PhoneValidator.INSTANCE.isValidPhone(phoneNumberView.phoneNumber, phoneNumberView.regionCode)

    private fun sendCode() {
        // An invalid number only shows a toast; no code is requested.
        if (!isPhoneNumberValid()) return showMessage(getString(R.string.login_mobile_error))
        // Disabled before the request starts, so a second tap can't send another code meanwhile.
        updateVerificationCodeButton(false)
        launchMain { VerificationCodeCoroutine(this@LoginViaSmsActivity, phoneNumberView.phoneNumber, phoneNumberView.regionCode).invokeSuspend() }
    }

    private fun login() {
        val code = verCodeEditText.text.toString()
        // Checked in order: a valid number with code "12345" gets the code message, and only a
        // valid number and a six-character code reach the licence check.
        when {
            !isPhoneNumberValid() -> showMessage(getString(R.string.login_mobile_error))
            code.length != 6 -> showMessage(getString(R.string.login_verification_error))
            !findViewById<TextView>(R.id.licenseView).isSelected -> {
                onLicenseNotSelected(this)
                showMessage(getString(R.string.login_select_license_toast, getString(R.string.license_user_and_privacy)))
            }
            else -> launchMain { SmsLoginCoroutine(this@LoginViaSmsActivity, phoneNumberView.phoneNumber, code, phoneNumberView.regionCode).run() }
        }
    }

    private fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    private fun updateLoginButton() {
        // Only the code field's text decides this.
        loginButton.isEnabled = verCodeEditText.text.isNotEmpty()
    }

    /** The get-code button is enabled when asked and no countdown runs. */
    fun updateVerificationCodeButton(enabled: Boolean) {
        // While isCountingDown is set, the button stays disabled whatever is asked.
        findViewById<Button>(R.id.getVerificationCodeButton).isEnabled = enabled && !isCountingDown
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A result without the extra falls back to region "86".
            REQUEST_REGION_CODE -> phoneNumberView.regionCode = data?.getStringExtra("res_country_code") ?: "86"
            // The uplink SMS screen logged the user in.
            REQUEST_SMS_UPLINK -> finish()
        }
    }

    companion object {
        /**
         * Request codes that tell the region picker's result from the uplink SMS screen's.
         */
        const val REQUEST_REGION_CODE = 160
        const val REQUEST_SMS_UPLINK = 161

        /** The licence line is shown again, above the keyboard. */
        @JvmStatic
        fun onLicenseNotSelected(activity: LoginViaSmsActivity) {
            // Focus moves from the code field to the licence line.
            activity.verCodeEditText.clearFocus()
            activity.findViewById<View>(R.id.licenseView).requestFocus()
        }
    }
}
