package com.netease.nis.quicklogin.listener

/** Stand-in (see QuickLogin): the callbacks of a number prefetch. */
abstract class QuickLoginPreMobileListener {
    abstract fun onGetMobileNumberSuccess(token: String?, mobileNumber: String?)
    abstract fun onGetMobileNumberError(token: String?, message: String?)
}
