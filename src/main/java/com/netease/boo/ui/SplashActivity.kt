package com.netease.boo.ui

import android.content.Intent
import android.os.Bundle
import com.netease.boo.ui.login.LoginActivity
import com.netease.boo.util.view.SplashScreenView
import unnamed.AppPreferences
import unnamed.SplashScreenRepository
import unnamed.LockCheckActivity

/**
 * The launcher. It stays at the bottom of the task (logout and re-login flows come back to it with
 * FLAG_ACTIVITY_CLEAR_TOP) and opens the next screen for a result: on first use, or while the
 * privacy policy needs consent, the guide (FirstOpenActivity; RESULT_OK goes on); then without a
 * token the login screen; with a token the main screen.
 */
class SplashActivity : LockCheckActivity() {

    private var childOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childOpen = savedInstanceState?.getBoolean(KEY_CHILD_OPEN) == true
        if (childOpen) return
        if (AppPreferences.isFirstUseApp || AppPreferences.isUsppTimeExpired()) {
            childOpen = true
            startActivityForResult(Intent(this, FirstOpenActivity::class.java), REQUEST_FIRST_OPEN)
        } else {
            openNext()
        }
    }

    private fun openNext() {
        if (AppPreferences.hasToken()) {
            // The startup cover (the child's photo) shows once a run, not over the app lock; the
            // covers for the next start are fetched meanwhile.
            val userId = AppPreferences.user?.userId
            val locked = userId != null && !AppPreferences.userAccessPwd?.get(userId).isNullOrBlank()
            val cover = if (locked || SplashScreenRepository.syncing) null else SplashScreenRepository.getSplashScreenView()
            SplashScreenRepository.syncing = true
            SplashScreenRepository.sync()
            if (cover == null) {
                childOpen = true
                startActivityForResult(Intent(this, MainActivity::class.java), REQUEST_MAIN)
                return
            }
            val coverView = SplashScreenView(this)
            setContentView(coverView)
            coverView.showSplash(window, cover, { SplashDismissAction.INSTANCE.invoke() }) {
                childOpen = true
                startActivityForResult(Intent(this, MainActivity::class.java), REQUEST_MAIN)
            }
        } else {
            childOpen = true
            startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_LOGIN)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_CHILD_OPEN, childOpen)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childOpen = false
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
        private const val KEY_CHILD_OPEN = "child_open"
    }
}
