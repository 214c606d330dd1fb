/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. A billing
 * service is not rebuilt here: every payment ends as one the user cancels in Alipay's cashier
 * (resultStatus 6001), and nothing is paid. Only the member the app's pay SDK calls.
 */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "memo" to "用户中途取消", "result" to "")
}
