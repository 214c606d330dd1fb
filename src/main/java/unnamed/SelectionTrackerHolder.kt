package unnamed

/** The local album's selection, shared by the album, its preview and the upload screens after it (at most 100 items). */
object SelectionTrackerHolder {
    private val tracker = SelectionTracker<LocalMediaItem, GroupItem>(100)

    @JvmStatic
    fun get(): SelectionTracker<LocalMediaItem, GroupItem> = tracker
}
