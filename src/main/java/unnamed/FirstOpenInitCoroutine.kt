/*
 * Prefetches the phone number for quick login only when carrier detection succeeds and the config
 * enables it; prefetch failures are printed, not thrown.
 */
package unnamed

suspend fun FirstOpenInitCoroutine() {
    if (QuickLoginHelper.detectCarrier() is QuickLoginHelper.Result.Success
        ) {
        if (AppPreferences.configOrDefault.yiDunLoginEnabled) {
            try {
                QuickLoginHelper.prefetchNumber()
            } catch (e: QuickLoginHelper.PrefetchException) {
                e.printStackTrace()
            }
        }
    }
}
