package unnamed

import com.netease.boo.model.server.MediaForMoment
import com.netease.boo.repository.MomentEvent

/** The events of MomentRepository's bus (com.netease.boo.repository.MomentEvent). */

/** A full list (a sync) or a page of older moments (load more). */
class MomentsLoaded(val moments: List<MomentBase>, val isLoadMore: Boolean) : MomentEvent()

/** Loading moments failed (a sync or a page of older ones). */
object MomentsLoadFailed : MomentEvent()

/** A listed moment changed; media are the moment's media, newest first. */
class MomentUpdated(val moment: MomentBase, val media: List<MediaForMoment>) : MomentEvent()

/** The newest moments, fetched while polling. */
class NewMomentsFetched(val moments: List<MomentBase>) : MomentEvent()
