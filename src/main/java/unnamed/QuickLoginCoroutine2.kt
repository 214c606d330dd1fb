/*
 * Turns the quick-login onePass callback into a suspend call. It returns the token and access
 * code, or throws PrefetchException when either is missing or the SDK reports an error.
 */
package unnamed

import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun quickLoginCoroutine2(): QuickLoginHelper.QuickLoginInfo =
    suspendCancellableCoroutine { continuation ->

        QuickLoginHelper.quickLoginInstance.value.run {

            // Sets a fetch-number timeout value of 5 on the shared instance before onePass starts.
            setFetchNumberTimeout(5)

            onePass(object : QuickLoginTokenListener() {

                override fun onGetTokenError(msg: String?, errorMsg: String?) {
                    // When errorMsg is null, the exception message is empty.
                    continuation.resumeWithException(QuickLoginHelper.PrefetchException(errorMsg ?: ""))
                }

                override fun onGetTokenSuccess(ydToken: String?, accessCode: String?) {
                    // A null or blank token fails, and the exception message includes the value
                    // that was received.
                    if (ydToken.isNullOrBlank()) {
                        continuation.resumeWithException(QuickLoginHelper.PrefetchException("ydToken = $ydToken"))
                    } else {
                        if (accessCode.isNullOrBlank()) {
                            continuation.resumeWithException(QuickLoginHelper.PrefetchException("accessCode = $accessCode"))
                        } else {
                            // After both isNullOrBlank checks, ydToken and accessCode are
                            // smart-cast to non-null.
                            continuation.resume(QuickLoginHelper.QuickLoginInfo(ydToken, accessCode))
                        }
                    }
                }
            })
        }
    }
