/*
 * Registers a channel for the prefetch result and starts the prefetch only for the first caller.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

suspend fun prefetchNumberCoroutine2(resultSink: Channel<QuickLoginHelper.Result<String>>) {
    // Registering and the check-and-set of prefetchStarted run together in the main context, so
    // only one caller sees it unset.
    val shouldContinue = withMainContext {
        QuickLoginHelper.pendingCallbacks.add(resultSink)
        val started = QuickLoginHelper.prefetchStarted
        if (!started) {
            QuickLoginHelper.prefetchStarted = true
        }
        !started
    }
    if (shouldContinue) {
        QuickLoginHelper.quickLoginInstance.value.setPrefetchNumberTimeout(3)
        QuickLoginHelper.quickLoginInstance.value.prefetchMobileNumber(PrefetchListener())
    }
}
