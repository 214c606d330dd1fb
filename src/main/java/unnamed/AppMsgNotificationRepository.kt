package unnamed

/**
 * The app's notification badges: which badge keys each entry of the app can show. A key counts
 * until it is recorded as seen in AppPreferences.redBadgeMap under the entry's name.
 */
object AppMsgNotificationRepository {
    /** The home album's side bar entrance shows a badge until the growth record entry was seen. */
    val badgeKeys: Map<String, List<String>> = mapOf("homepage_left_side_bar" to listOf("growth_record"), "setting" to listOf("splash_screen"))

    // The Time tab's news: 1 while a kind has content newer than the cursor stored for it in
    // newTimeCursorMap (the syncs set them), 0 once its page was seen.
    @JvmField var themeCount = 0
    @JvmField var monthlyPosterCount = 0
    @JvmField var contrastivePosterCount = 0
    @JvmField var reserveCount = 0

    // The Me tab's news: new activity banners (commentCount, the banners not yet in
    // activityBannerIds) and an activity whose entry was not opened yet (systemCount).
    @JvmField var commentCount = 0
    @JvmField var systemCount = 0

    // The feedback's unread replies (the server's feedback_unread_num); the Me tab's feedback row shows a badge for them.
    @JvmField var unreadAtCount = 0

    /** The Me tab's badge as last posted. */
    var userBadge = 0
        private set

    fun totalBadgeCount() = commentCount + systemCount

    fun postBadgeCount(count: Int) {
        userBadge = count
    }

    /** The Time tab's badge as last posted. */
    var timeBadge = 0
        private set

    fun timeBadgeTotal() = themeCount + monthlyPosterCount + contrastivePosterCount + reserveCount

    fun postTimeBadge(count: Int) {
        timeBadge = count
    }

    /** The MV themes were seen: their newest cursor is stored, and their count no longer shows. */
    fun updateThemeSetting() = seen("time_theme", TimeThemeRepository.curThemeId) { themeCount = 0 }

    /** The monthly posters were seen. */
    fun updatePosterSetting() = seen("time_monthly_poster", TimePosterRepository.pendingKeyA) { monthlyPosterCount = 0 }

    /** The then-and-now and two-album posters were seen. */
    fun updateContrastivePosterSetting() = seen("time_contrastive_poster", TimePosterRepository.pendingKeyB) { contrastivePosterCount = 0 }

    private fun seen(kind: String, cursor: String?, clear: () -> Unit) {
        if (cursor != null) AppPreferences.newTimeCursorMap = (AppPreferences.newTimeCursorMap ?: emptyMap()) + (kind to cursor)
        clear()
        postTimeBadge(timeBadgeTotal())
    }
}
