package com.netease.boo.ui

import android.content.Intent
import android.os.Bundle
import com.netease.boo.ui.login.LoginActivity
import unnamed.AppPreferences
import unnamed.LockCheckActivity

/**
 * The launcher. It stays at the bottom of the task (logout and re-login flows come back to it with
 * FLAG_ACTIVITY_CLEAR_TOP) and opens the next screen for a result: on first use, or while the
 * privacy policy needs consent, the guide (FirstOpenActivity; RESULT_OK goes on); then without a
 * token the login screen; with a token the main screen.
 */
class SplashActivity : LockCheckActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppPreferences.isFirstUseApp || AppPreferences.isUsppTimeExpired()) {
            startActivityForResult(Intent(this, FirstOpenActivity::class.java), REQUEST_FIRST_OPEN)
        } else {
            openNext()
        }
    }

    private fun openNext() {
        if (AppPreferences.hasToken()) {
            startActivityForResult(Intent(this, MainActivity::class.java), REQUEST_MAIN)
        } else {
            startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_LOGIN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FIRST_OPEN -> if (resultCode == RESULT_OK) openNext() else finish()
            // Login finishes its screen once the session is saved; going back without one leaves the app.
            REQUEST_LOGIN -> if (AppPreferences.hasToken()) openNext() else finish()
            REQUEST_MAIN -> finish()
        }
    }

    companion object {
        const val REQUEST_FIRST_OPEN = 1
        const val REQUEST_LOGIN = 2
        const val REQUEST_MAIN = 3
    }
}
