package unnamed

import com.netease.boo.model.Media

/** MediaCacheRepository's events are the AbstractDefaultsBase events, and its subscribers MediaListSource. */
typealias MediaEventTarget = AbstractDefaultsBase
typealias MediaEventSubscriber = MediaListSource

/** The sync of these children was started. */
class ChildrenSyncEvent(val childIds: List<String>) : AbstractDefaultsBase()

/** The cached media was replaced by [media] for these children. */
class MediaUpdateEvent(val childIds: List<String>, val media: Media) : AbstractDefaultsBase()

/** The media list of the child changed. */
class MediaChangedEvent(val childId: String) : AbstractDefaultsBase()
