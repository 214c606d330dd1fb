package unnamed

/** A row of the Time tab's lists (a theme, a poster), told apart by its key. */
abstract class ItemSection(@JvmField val key: String?, @JvmField val data: Any?)
