package unnamed

internal suspend fun syncTimePosters() {
    // The flag stays true from before any job starts until all three jobs have joined.
    TimePosterRepository.isPosterQueueEmpty = true
    val coroutineScope = DispatcherProvider
    val monthlyPosterJob = coroutineScope.launchMain {
        val value = SyncMonthlyPosterJob()
        value
    }
    val contrastivePosterJob = coroutineScope.launchMain {
        SyncContrastivePosterContinuation()
    }
    val templateJob = coroutineScope.launch {
        TemplateSyncCoroutine()
    }
    // Wait for all three sync jobs in launch order
    monthlyPosterJob.join()
    contrastivePosterJob.join()
    templateJob.join()
    TimePosterRepository.isPosterQueueEmpty = false
}
