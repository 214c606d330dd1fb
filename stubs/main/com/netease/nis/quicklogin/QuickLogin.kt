package com.netease.nis.quicklogin

import android.content.Context
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener

/**
 * Stand-in for the carrier one-tap login SDK (NetEase Yidun quick login, with the carriers' own
 * SDKs under com.sdk), a sign-in service that no registry serves and that is not rebuilt here. It
 * holds only what the app calls. This host has no SIM card and no carrier network, so no carrier
 * is detected: a number prefetch and a token request both end in the listener's error callback,
 * as they do on a phone without a SIM card.
 */
class QuickLogin private constructor() {
    private var prefetchTimeoutSeconds = 0
    private var fetchTimeoutSeconds = 0

    fun setPrefetchNumberTimeout(seconds: Int) {
        prefetchTimeoutSeconds = seconds
    }

    fun setFetchNumberTimeout(seconds: Int) {
        fetchTimeoutSeconds = seconds
    }

    fun prefetchMobileNumber(listener: QuickLoginPreMobileListener) {
        listener.onGetMobileNumberError(null, NO_CARRIER)
    }

    fun onePass(listener: QuickLoginTokenListener) {
        listener.onGetTokenError(null, NO_CARRIER)
    }

    companion object {
        private const val NO_CARRIER = "no SIM card: no carrier network"

        @JvmStatic
        fun getInstance(context: Context): QuickLogin = QuickLogin()
    }
}
