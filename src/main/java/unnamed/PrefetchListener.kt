/*
 * Turns quick-login prefetch callbacks into a QuickLoginHelper.Result, which is published from a
 * coroutine launched on the main dispatcher.
 */
package unnamed

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import kotlinx.coroutines.CoroutineScope

class PrefetchListener : QuickLoginPreMobileListener() {
    /**
     * Hands the result to PrefetchReportCoroutine, run in the main context.
     */
    private suspend fun publishResult(d: QuickLoginHelper.Result<String>) {
        @Suppress("UNCHECKED_CAST")
        withMainContext(PrefetchReportCoroutine(d, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * A null message becomes an empty string in the PrefetchException.
     */
    override fun onGetMobileNumberError(token: String?, message: String?) {
        DispatcherProvider.INSTANCE.launchMain {
            publishResult(QuickLoginHelper.Result.Error(QuickLoginHelper.PrefetchException(message ?: "")))
        }
    }

    override fun onGetMobileNumberSuccess(token: String?, mobileNumber: String?) {
        // Example: a null number sends the message "mobileNumber is null" down the error path.
        if (mobileNumber.isNullOrBlank()) {
            onGetMobileNumberError(token, "mobileNumber is $mobileNumber")
        } else {
            DispatcherProvider.INSTANCE.launchMain {
                publishResult(QuickLoginHelper.Result.Success(mobileNumber))
            }
        }
    }
}
