package unnamed

private suspend fun prefetchNumberCoroutine2(resultSink: ResultWaiter<QuickLogin.Result<String>>) {
    // Only the first caller starts the prefetch. Later callers only join pendingCallbacks and wait
    // for that result.
    val shouldContinue = Scope2Kt.withMainContext {
        QuickLogin.pendingCallbacks.add(resultSink)
        val started = QuickLogin.prefetchStarted
        if (!started) {
            QuickLogin.prefetchStarted = true
        }
        !started
    }
    if (shouldContinue) {
        QuickLogin.quickLoginInstance.value.setPrefetchNumberTimeout(3)
        QuickLogin.quickLoginInstance.value.prefetchMobileNumber(PrefetchListener())
    }
}
