/*
 * Launches the monthly poster, contrastive poster and template syncs before waiting on any of
 * them, and keeps the repository's syncing flag set until all three jobs finish.
 */
package unnamed

internal suspend fun syncTimePosters() {
    TimePosterRepository.isSyncing = true
    val coroutineScope = DispatcherProvider.INSTANCE
    val monthlyPosterJob = coroutineScope.launchMain {
        SyncMonthlyPosterJob().syncMonthlyPoster()
    }
    val contrastivePosterJob = coroutineScope.launchMain {
        SyncContrastivePosterContinuation().invoke()
    }
    val templateJob = coroutineScope.launchMain {
        TemplateSyncCoroutine.sync()
    }
    // Wait for all three sync jobs in launch order
    monthlyPosterJob.join()
    contrastivePosterJob.join()
    templateJob.join()
    // Reached only after the last join returns, so the flag covers every job.
    TimePosterRepository.isSyncing = false
}
