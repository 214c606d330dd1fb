package unnamed

import com.netease.boo.model.Media
import com.netease.boo.repository.MediaEvent

/** The sync of these children was started. */
class ChildrenSyncEvent(val childIds: List<String>) : MediaEvent()

/** The cached media was replaced by [media] for these children. */
class MediaUpdateEvent(val childIds: List<String>, val media: Media) : MediaEvent()

/** The media list of the child changed. */
class MediaChangedEvent(val childId: String) : MediaEvent()
