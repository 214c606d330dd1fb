/*
 * Runs one screen in either of two modes picked by the ARG_MODE extra: confirming the bound
 * number, or binding a new one. The get-code and confirm buttons hand this activity to action
 * objects; they call back into the companion helpers to check the typed number against the bound
 * one and to lock or unlock the inputs while a request runs. The get-code button's state comes
 * from setGetCodeEnabled, which also takes into account codeCountingDown and whether the number is
 * valid. A result from the region picker resets the region and re-checks that button.
 */
package com.netease.boo.ui.bindingPhone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import com.netease.qin.R
import com.netease.boo.util.view.LoadingButton
import unnamed.ActivityBindingMobileBinding
import unnamed.AppPreferences
import unnamed.BindingPhoneClickAction
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.OldPhoneClickAction
import unnamed.OnVerifyClickListener
import unnamed.OpenRegionCodeAction
import unnamed.PhoneInputBinding
import unnamed.VerifyCodeWatcher
import unnamed.applyTextStroke
import unnamed.setClickAction

/**
 * Changing the bound phone, in two steps of one screen: the current number and an SMS code
 * (mode_verify_old_phone_number, OnVerifyClickListener), then the new number and its code
 * (mode_binding_old_phone_number, OldPhoneClickAction). Codes come by BindingPhoneClickAction.
 */
class BindingMobileActivity : LockCheckActivity() {

    /**
     * Built the first time it is read, which is setContentView in onCreate; the companion helpers
     * reach the views through it.
     */
    val viewBinding: ActivityBindingMobileBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_binding_mobile, null, false) as ScrollView
        ActivityBindingMobileBinding(view, view.findViewById(R.id.titleTextView), view.findViewById(R.id.phoneNumberView),
            view.findViewById(R.id.verCodeEditText), view.findViewById(R.id.getCodeButton), view.findViewById(R.id.confirmButton),
            view.findViewById(R.id.toolbarView))
    }

    /**
     * Binds the region and number fields inside phoneNumberView.
     */
    val phoneNumberBinding: PhoneInputBinding by lazy { PhoneInputBinding.bind(viewBinding.phoneNumberView) }

    /** Set while the get-code button counts down. */
    var codeCountingDown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // Without a signed-in user's mobile there is nothing to compare, so the screen closes
        // after its layout is set.
        val oldPhoneNumber = AppPreferences.user?.mobile ?: return finish()
        // A missing mode means verifying the old number.
        val mode = intent.getStringExtra(ARG_MODE) ?: MODE_VERIFY_OLD
        viewBinding.titleTextView.setText(if (mode == MODE_VERIFY_OLD) R.string.binding_mobile_verify_old_title else R.string.binding_mobile_bind_new_title)
        viewBinding.titleTextView.applyTextStroke()
        // Each edit re-checks the get-code button and runs the code watcher again on the current
        // code, so anything it derives from the code follows the new number too.
        phoneNumberBinding.phoneNumberEditText.doAfterTextChanged {
            setGetCodeEnabled(true)
            VerifyCodeWatcher(this).afterTextChanged(viewBinding.verCodeEditText.text)
        }
        viewBinding.verCodeEditText.addTextChangedListener(VerifyCodeWatcher(this))
        phoneNumberBinding.regionCodeTextView.setClickAction { OpenRegionCodeAction(this).invoke(it) }
        viewBinding.getCodeButton.setClickAction { BindingPhoneClickAction(this, oldPhoneNumber, mode).invoke(it) }
        viewBinding.confirmButton.setClickAction {
            if (mode == MODE_VERIFY_OLD) OnVerifyClickListener(this, oldPhoneNumber).invoke(it)
            else OldPhoneClickAction(this, oldPhoneNumber).invoke(it)
        }
        // Both buttons start disabled until a valid number and a code are typed.
        setGetCodeEnabled(false)
        viewBinding.confirmButton.isEnabled = false
    }

    /** Region 86 takes 11 digits, any other region a number that is not empty. */
    fun isPhoneNumberValid(): Boolean {
        val phone = viewBinding.phoneNumberView.phoneNumber
        // In region 86, "1381234567" has 10 digits and is refused; in region "852" any non-empty
        // number passes.
        return if (viewBinding.phoneNumberView.regionCode == "86") phone.length == 11 else phone.isNotEmpty()
    }

    fun setGetCodeEnabled(enabled: Boolean) {
        // All three must hold: a request to enable, no running countdown and a valid number.
        viewBinding.getCodeButton.isEnabled = enabled && !codeCountingDown && isPhoneNumberValid()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 161 changes the region; a result with no extra falls
        // back to "86".
        if (requestCode == 161 && resultCode == Activity.RESULT_OK) {
            viewBinding.phoneNumberView.regionCode = data?.getStringExtra("res_country_code") ?: "86"
            setGetCodeEnabled(true)
        }
    }

    companion object {
        /**
         * The two mode values are compared as strings, so a mode matching neither takes the
         * bind-new buttons but neither number check in checkPhoneNumberChange.
         */
        const val ARG_MODE = "arg_mode"
        const val MODE_VERIFY_OLD = "mode_verify_old_phone_number"
        const val MODE_BIND_NEW = "mode_binding_old_phone_number"

        @JvmField
        val defaultValue = 0

        @JvmStatic
        fun launch(launchable: Launchable, requestCode: Int?, mode: String) {
            // A null requestCode is passed on unchanged to launchActivity.
            launchable.launchActivity(Intent(launchable.context, BindingMobileActivity::class.java).putExtra(ARG_MODE, mode), requestCode)
        }

        /**
         * The number typed must be the bound one when verifying it, and another one when binding
         * a new one; a number of another region is "code-number". A refusal says why.
         */
        @JvmStatic
        fun checkPhoneNumberChange(activity: BindingMobileActivity, phoneNumber: String, oldPhoneNumber: String, regionCode: String, mode: String): Boolean {
            // The bound number is compared in this form: region 86 stays bare, region "852" with
            // "91234567" becomes "852-91234567".
            val fullNumber = if (regionCode == "86") phoneNumber else "$regionCode-$phoneNumber"
            // Checked in order, so an invalid number gets the format message before any match
            // test.
            val message = when {
                !activity.isPhoneNumberValid() -> R.string.login_mobile_error
                // The number's format is read from the screen's fields, not from phoneNumber.
                mode == MODE_VERIFY_OLD && fullNumber != oldPhoneNumber -> R.string.sms_mobile_not_match
                mode == MODE_BIND_NEW && fullNumber == oldPhoneNumber -> R.string.binding_mobile_same_number
                else -> return true
            }
            // Each refusal shows its message in a short toast and returns false.
            Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show()
            return false
        }

        @JvmStatic
        fun disableInputs(activity: BindingMobileActivity) = setInputsEnabled(activity, false)

        @JvmStatic
        fun enableInputs(activity: BindingMobileActivity) = setInputsEnabled(activity, true)

        private fun setInputsEnabled(activity: BindingMobileActivity, enabled: Boolean) {
            // Clickability is switched off while a request runs; the confirm button shows its
            // spinner meanwhile.
            activity.viewBinding.phoneNumberView.isClickable = enabled
            activity.viewBinding.verCodeEditText.isClickable = enabled
            // Enabling resets the confirm button; disabling starts its spinner.
            if (enabled) activity.viewBinding.confirmButton.reset() else LoadingButton.`startSpinner$default`(activity.viewBinding.confirmButton, 0, 1)
        }
    }
}
