package com.netease.nis.quicklogin.listener

/** Stand-in (see QuickLogin): the callbacks of a one-tap login token request. */
abstract class QuickLoginTokenListener {
    abstract fun onGetTokenSuccess(ydToken: String?, accessCode: String?)
    abstract fun onGetTokenError(msg: String?, errorMsg: String?)
}
