/*
 * Shows the lock-password settings, where the switch label and the change entry follow whether the
 * logged-in user has a stored, non-blank password. Each click opens AccessPasswordActivity in the
 * matching mode.
 */
package com.netease.boo.ui.accessPwd

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.LockCheckActivity

/**
 * The lock password settings: without a password, turn it on (set one); with one, turn it off or
 * change it. Each opens AccessPasswordActivity in that mode.
 */
class ManageAccessPasswordActivity : LockCheckActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_access_pwd)
        findViewById<View>(R.id.backImageView).setOnClickListener { finish() }
        findViewById<TextView>(R.id.accessPwdSwitchTextView).setOnClickListener {
            // The mode is chosen when the click happens, so it matches the stored state at that
            // moment.
            val mode = if (hasPassword()) AccessPasswordActivity.PasswordMode.CLOSE_PWD else AccessPasswordActivity.PasswordMode.SET_PWD
            AccessPasswordActivity.start(this, null, mode)
        }
        findViewById<TextView>(R.id.modifyAccessPwdTextView).setOnClickListener {
            AccessPasswordActivity.start(this, null, AccessPasswordActivity.PasswordMode.MODIFY_PWD)
        }
    }

    /**
     * Returns false when there is no user, no password map, or a blank entry for this user.
     */
    private fun hasPassword(): Boolean {
        val uid = AppPreferences.user?.userId ?: return false
        return !AppPreferences.userAccessPwd?.get(uid).isNullOrBlank()
    }

    /**
     * Refreshed in onResume, so the label and the change entry update after returning from
     * AccessPasswordActivity.
     */
    override fun onResume() {
        super.onResume()
        val on = hasPassword()
        findViewById<TextView>(R.id.accessPwdSwitchTextView).setText(if (on) R.string.access_pwd_turn_off else R.string.access_pwd_turn_on)
        findViewById<View>(R.id.modifyAccessPwdTextView).visibility = if (on) View.VISIBLE else View.GONE
    }
}
