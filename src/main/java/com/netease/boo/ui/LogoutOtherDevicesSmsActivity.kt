/*
 * Screen where the signed-in user confirms their own mobile number and an SMS code before logging
 * out other devices. onCreate inflates the layout through the lazily built binding. It closes at
 * once when no stored user or mobile exists; otherwise it wires the phone field, region picker,
 * code field and both buttons to helper actions that receive this activity and the stored mobile.
 * Results for request code 161 set the phone field's region code. onResume recomputes both
 * buttons' enabled state from the current inputs and sendingCode.
 */
package com.netease.boo.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.util.view.LoadingButton
import com.netease.boo.util.view.PhoneNumberEditText
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.LockCheckActivity
import unnamed.LogoutOtherDevicesSmsBinding
import unnamed.LogoutSmsClickAction
import unnamed.LogoutSmsTextWatcher
import unnamed.OpenRegionCodeAction2
import unnamed.PhoneInputBinding
import unnamed.SendSmsClickAction
import unnamed.SmsCodeTextWatcher
import unnamed.ViewUtils
import unnamed.applyTextStroke
import unnamed.hideKeyboard
import unnamed.setClickAction
import unnamed.setupClearableEditText
import androidx.viewbinding.ViewBindings

class LogoutOtherDevicesSmsActivity : LockCheckActivity() {

    companion object {

        @JvmStatic
        fun verifyMobileMatches(activity: LogoutOtherDevicesSmsActivity, inputMobile: String, regionCode: String, oldMobile: String): Boolean {
            val inputFullMobile = if (regionCode == "86") inputMobile else "$regionCode-$inputMobile"
            return if (inputFullMobile == oldMobile) {
                true
            } else {
                ViewUtils.showToast(activity, "输入的手机号与原手机号不一致", Toast.LENGTH_LONG)
                false
            }
        }
    }

    /**
     * Inflates the layout without a parent and looks up each required child in turn; first access
     * comes from setContentView in onCreate.
     */
    val viewBinding: LogoutOtherDevicesSmsBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_logout_other_devices_sms, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = R.id.getVerificationCodeButton
        // A missing child returns from run early, so control reaches the throw below with id still
        // naming that child.
        run {
            val getVerificationCodeButton = ViewBindings.findChildViewById(view, R.id.getVerificationCodeButton) as Button? ?: return@run
            id = R.id.logoutOtherDevicesButton
            val logoutOtherDevicesButton = ViewBindings.findChildViewById(view, R.id.logoutOtherDevicesButton) as LoadingButton? ?: return@run
            id = R.id.logoutOtherDevicesSmsPanelLayout
            val logoutOtherDevicesSmsPanelLayout = ViewBindings.findChildViewById(view, R.id.logoutOtherDevicesSmsPanelLayout) as ConstraintLayout? ?: return@run
            // The root must itself be a ScrollView; it fills both the root slot and the
            // scroll-view slot of the binding.
            val rootScrollView = view as ScrollView
            id = R.id.sendSmsTitleTextView
            val sendSmsTitleTextView = ViewBindings.findChildViewById(view, R.id.sendSmsTitleTextView) as TextView? ?: return@run
            id = R.id.toolbarView
            val toolbarView = ViewBindings.findChildViewById(view, R.id.toolbarView) as ToolbarView? ?: return@run
            id = R.id.userMobileTextView
            val userMobileTextView = ViewBindings.findChildViewById(view, R.id.userMobileTextView) as PhoneNumberEditText? ?: return@run
            id = R.id.verCodeEditText
            val verCodeEditText = ViewBindings.findChildViewById(view, R.id.verCodeEditText) as EditText? ?: return@run
            return@lazy LogoutOtherDevicesSmsBinding(
                rootScrollView, getVerificationCodeButton, logoutOtherDevicesButton,
                logoutOtherDevicesSmsPanelLayout, rootScrollView, sendSmsTitleTextView, toolbarView,
                userMobileTextView, verCodeEditText
            )
        }
        // Reached only when a lookup failed, so the message names the resource of the missing
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            161 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A result without the country extra falls back to region 86.
                    val newRegionCode = data?.getStringExtra("res_country_code") ?: "86"
                    viewBinding.userMobileTextView.regionCode = newRegionCode
                }
            }
        }
    }

    /**
     * Binds the phone input sub-layout onto the userMobileTextView view; because it is lazy, its
     * first use also forces viewBinding.
     */
    val phoneNumberViewBinding: PhoneInputBinding by lazy {
        PhoneInputBinding.bind(viewBinding.userMobileTextView)
    }

    /**
     * While true, updateGetCodeButton keeps the get-code button disabled even for a valid number.
     */
    var sendingCode: Boolean = false

    fun updateGetCodeButton(phoneNumberValid: Boolean) {
        viewBinding.getVerificationCodeButton.isEnabled = phoneNumberValid && !sendingCode
    }

    /**
     * Region 86 needs exactly 11 characters, while any other region accepts any non-empty number.
     * For example, region 1 with "5" is valid, but region 86 with 10 characters is not.
     */
    fun isPhoneNumberValid(): Boolean {
        val regionCode = viewBinding.userMobileTextView.regionCode
        val mobile = viewBinding.userMobileTextView.phoneNumber
        return (regionCode != "86" && mobile.isNotEmpty()) ||
                (regionCode == "86" && mobile.length == 11)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // Without a stored user or mobile the screen closes right after setContentView, before any
        // listener is attached.
        val user = AppPreferences.user ?: return finish()
        val oldMobile = user.mobile ?: return finish()

        viewBinding.sendSmsTitleTextView.applyTextStroke()
        viewBinding.getVerificationCodeButton.applyTextStroke()
        viewBinding.logoutOtherDevicesButton.applyTextStroke()

        // The phone field gets focus and a clear icon, and each change it reports is handed to a
        // LogoutSmsTextWatcher built on this activity.
        phoneNumberViewBinding.phoneNumberEditText.run {
            requestFocus()
            setupClearableEditText(R.drawable.icon_close_gray_16) {
                LogoutSmsTextWatcher(this@LogoutOtherDevicesSmsActivity).invoke(it)
            }
        }
        phoneNumberViewBinding.regionCodeTextView.setClickAction(action = OpenRegionCodeAction2(this))

        viewBinding.verCodeEditText.addTextChangedListener(SmsCodeTextWatcher(this))

        // Both button actions receive the stored mobile captured above; the logout action is built
        // fresh on every click.
        viewBinding.getVerificationCodeButton.setClickAction(action = SendSmsClickAction(this, oldMobile))
        viewBinding.logoutOtherDevicesButton.setClickAction { LogoutSmsClickAction(this, oldMobile).invoke(it) }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard via the code field whenever the screen leaves the foreground.
        viewBinding.verCodeEditText.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()

        // Button states are re-derived on each return, such as after the region picker changed the
        // region. Logout also needs exactly 6 characters of code.
        val phoneNumberValid = isPhoneNumberValid()
        updateGetCodeButton(phoneNumberValid)
        viewBinding.logoutOtherDevicesButton.isEnabled = phoneNumberValid && viewBinding.verCodeEditText.text.length == 6
    }
}
