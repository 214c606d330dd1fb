/*
 * Shows the about screen. It fills the version label from the app's version code, then wires the
 * update, user agreement, privacy policy and ICP labels to their click actions. refreshVersionText
 * relies on `findViewById` plus `!!`, so it only works after setContentView, which is why onCreate
 * calls it there.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.widget.TextView
import com.netease.qin.R
import unnamed.AppVersion
import unnamed.IcpClickListener
import unnamed.LockCheckActivity
import unnamed.PrivacyPolicyClickAction
import unnamed.UserAgreementClickAction
import unnamed.WebViewHolder
import unnamed.setClickAction

class AboutPeekabooActivity : LockCheckActivity() {

    companion object

    /**
     * Builds the version label. A version code at or below 40270060 formats the last-version
     * string with the fixed name 4.27.60. Any higher code formats the could-update string with the
     * running versionName.
     */
    fun refreshVersionText() {
        val versionNameTextView = findViewById<TextView>(R.id.versionNameTextView)!!
        val text = if (AppVersion.versionCode <= 40270060) {
            getString(R.string.setting_update_last_version).format("4.27.60")
        } else {
            getString(R.string.setting_update_could_update).format(AppVersion.versionName)
        }
        versionNameTextView.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about_peekaboo)

        refreshVersionText()

        findViewById<TextView>(R.id.updateVersionTextView)!!.setClickAction(action = WebViewHolder(this))
        findViewById<TextView>(R.id.userAgreementTextView)!!.setClickAction(action = UserAgreementClickAction(this)::invoke)
        findViewById<TextView>(R.id.privacyPolicyTextView)!!.setClickAction(action = PrivacyPolicyClickAction(this))
        findViewById<TextView>(R.id.icpTextView)!!.setClickAction(action = IcpClickListener(this)::invoke)
    }
}
