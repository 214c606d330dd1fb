/*
 * Runs a suspending block under a time limit and turns the expiry of that limit into null.
 * withTimeoutOrNull wraps the caller's continuation in a jy2, records it, and passes it to
 * runWithTimeout. runWithTimeout registers the timeout handle, invokes the block directly with
 * that object as both scope and continuation, and returns either a finished value or
 * COROUTINE_SUSPENDED. An iy2 that reaches the caller is compared with the recorded object, so
 * only this call's own timeout gives null.
 */
@file:JvmName("TimeoutKt")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

fun <U, T : U> runWithTimeout(coroutine: jy2<U, in T>, block: suspend CoroutineScope.() -> T): Any? {
    // Schedule the timeout and dispose of it once the coroutine completes
    val handle = ek.d(coroutine.c.context).i(coroutine.d, coroutine, coroutine.b_3)
    coroutine.e(false, true, g60(handle))
    var result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as (CoroutineScope, Continuation<T>) -> Any?).invoke(coroutine, coroutine)
    } catch (e: Throwable) {
        or(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.O(result)
    if (state === qy0.b) return COROUTINE_SUSPENDED
    if (state is or) {
        val cause = state.a
        // An iy2 tied to another coroutine, or any other cause, is rethrown; one tied to this
        // coroutine is rethrown only when the block itself threw.
        if (cause !is iy2 || cause.a !== coroutine) throw cause
        if (result is or) throw result.a
    } else {
        result = qy0.a(state)
    }
    return result
}

suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    if (timeMillis <= 0L) return null
    var coroutine: jy2<T?, T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = jy2<T?, T?>(timeMillis, uCont)
            coroutine = timeoutCoroutine
            runWithTimeout(timeoutCoroutine, block)
        }
    } catch (e: iy2) {
        // Only the timeout of this call turns into null
        if (e.a === coroutine) return null
        throw e
    }
}
