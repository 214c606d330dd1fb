package com.netease.boo.ui.login

import android.os.Bundle
import com.netease.qin.R
import unnamed.LockCheckActivity

/**
 * The login screen: one-tap login with the phone's number, or a switch to SMS login. A successful
 * login saves the session and finishes this screen, so its caller (SplashActivity) goes on.
 */
class LoginActivity : LockCheckActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
