package unnamed

/**
 * The app's notification badges: which badge keys each entry of the app can show. A key counts
 * until it is recorded as seen in AppPreferences.redBadgeMap under the entry's name.
 */
object AppMsgNotificationRepository {
    /** The home album's side bar entrance shows a badge until the growth record entry was seen. */
    val badgeKeys: Map<String, List<String>> = mapOf("homepage_left_side_bar" to listOf("growth_record"))
}
