/*
 * Extension helpers that start coroutines on the IO, Default or Main dispatcher, switch context,
 * and send to a channel that may already be closed. Each launch and async helper wraps its block
 * with wrapCoroutineBlock. The wrapper logs cancellations at info level and other exceptions with
 * a stack trace, then rethrows them, so the Job or Deferred still fails as usual. The withXContext
 * helpers do not wrap their block.
 */
@file:JvmName("CoroutineKt")

package unnamed

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * start is passed through to async, so CoroutineStart.LAZY gives a Deferred that runs only on
 * start or await; the launch helpers take no start argument.
 */
fun <T> CoroutineScope.asyncIo(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    return async(Dispatchers.IO, block = wrapCoroutineBlock(block), start = start)
}

fun <T> CoroutineScope.asyncDefault(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    return async(Dispatchers.Default, block = wrapCoroutineBlock(block), start = start)
}

fun CoroutineScope.launchIo(
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(Dispatchers.IO, block = wrapCoroutineBlock(block))
}

fun CoroutineScope.launchMain(
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(Dispatchers.Main, block = wrapCoroutineBlock(block))
}

fun CoroutineScope.launchDefault(
    block: suspend CoroutineScope.() -> Unit
): Job{
    return launch(Dispatchers.Default, block = wrapCoroutineBlock(block))
}

/**
 * A send to a channel already closed for sending is dropped without error and the caller just
 * carries on.
 */
suspend fun <T> Channel<T>.sendAllowClosed(value: T) {
    try {
        send(value)
    } catch (e: ClosedSendChannelException) {
    }
}

suspend fun <T> withIoContext(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO, block)
}

suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main, block)
}

suspend fun <T> withDefaultContext(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Default, block)
}

fun <T> wrapCoroutineBlock(block: suspend CoroutineScope.() -> T):  suspend CoroutineScope.() -> T {
    return {
        try {
            block()
        } catch (e: CancellationException) {
            if (Log.INFO >= Logger2.level) {
                val (tag, prefix) = Logger2.tagAndPrefix()
                Log.i(tag, "$prefix: Job cancelled")
            }
            throw e
        } catch (e: Exception) {
            Logger2.error("caught by Coroutine")
            e.printStackTrace()
            Logger2.error("stacktrace ended")
            throw e
        }
    }
}
