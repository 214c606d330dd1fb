package unnamed

import com.netease.boo.network.response.Payload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Calls one endpoint of an API and returns its payload; on any failure the error's message is
 * shown as a toast (ShowToastContinuation, on the main thread) and null is returned.
 */
suspend fun <A, T> A.callOrToastError(call: suspend A.() -> Response<Payload<T>>): Payload<T>? =
    when (val result = CallResult.request { call() }) {
        is SuccessResult -> result.data
        else -> {
            withContext(Dispatchers.Main) { ShowToastContinuation(result.message, null).invokeSuspend(Unit) }
            null
        }
    }
