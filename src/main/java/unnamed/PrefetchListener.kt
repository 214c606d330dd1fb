package unnamed

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener

class PrefetchListener : QuickLoginPreMobileListener() {
    private suspend fun publishResult(d: QuickLogin.Result<String>) {
        Scope2Kt.withMainContext { PrefetchReportCoroutine2(d) }
    }

    override fun onGetMobileNumberError(token: String?, message: String?) {
        launchMain(DispatcherProvider.INSTANCE) {
            // A null message becomes an empty exception message.
            publishResult(QuickLogin.Result.Error(QuickLogin.PrefetchException(message ?: "")))
        }
    }

    override fun onGetMobileNumberSuccess(token: String?, mobileNumber: String?) {
        if (mobileNumber.isNullOrBlank()) {
            // A null or blank number is reported as an error rather than as an empty Success.
            onGetMobileNumberError(token, "mobileNumber is $mobileNumber")
        } else {
            launchMain(DispatcherProvider.INSTANCE) {
                publishResult(QuickLogin.Result.Success(mobileNumber))
            }
        }
    }
}
