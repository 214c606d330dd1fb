package com.netease.boo.ui.accessPwd

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import com.netease.boo.util.view.PasswordEditText
import com.netease.qin.R
import unnamed.AppFlags
import unnamed.AppPreferences
import unnamed.LockCheckActivity

/**
 * The lock screen LockCheckActivity opens (request 2721) when a screen resumes while the app is
 * locked: the user's lock password unlocks it (RESULT_OK); going back cancels, and the app goes to
 * the background.
 */
class VerifyAccessPasswordActivity : LockCheckActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_access_pwd)
        val input = findViewById<PasswordEditText>(R.id.passwordEditText)
        input.doAfterTextChanged { text ->
            if (text?.length != input.maxPasswordLen) return@doAfterTextChanged
            val uid = AppPreferences.user?.userId
            val password = uid?.let { AppPreferences.userAccessPwd?.get(it) }
            if (password != null && password == text.toString()) {
                AppFlags.enabled = false
                AppFlags.lastUpdateTime = 0L
                AppFlags.visible = true
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                Toast.makeText(this, getString(R.string.access_pwd_input_failure_hint), Toast.LENGTH_SHORT).show()
                input.clearInput()
            }
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
