/*
 * Always suspends the caller, then resumes it with the given exception on its own dispatcher after
 * a hop through the default dispatcher, so the throw happens later.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

suspend fun suspendAndThrow(ex: Exception): Nothing = suspendCoroutineUninterceptedOrReturn { uCont ->
    Dispatchers.Default.dispatch(
        uCont.context,
        Runnable {
            uCont.intercepted().resumeWithException(ex)
        }
    )
    COROUTINE_SUSPENDED
}
