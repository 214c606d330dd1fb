package unnamed

import com.netease.boo.model.Media
import com.netease.boo.model.UploadMedia
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * An event of UploadRepository's bus (uploadEvents). The Java events call the marker constructor.
 */
abstract class UploadEvent {
    constructor()

    constructor(marker: DefaultConstructorMarker?)
}

/** New uploads were queued for these children; mediaList holds their local stand-ins. */
class ChildSelectedEvent(val childIds: List<String>, val mediaList: List<Media>) : UploadEvent()

/** An upload finished for these children. */
class UploadDoneEvent(val childIds: List<String>, val uploadMedia: UploadMedia) : UploadEvent()

/** An upload of these children started running. */
class UploadRunningEvent(val childIds: List<String>, val uploadMedia: UploadMedia) : UploadEvent()

/** An upload of these children failed with this message; the queue can retry it. */
class UploadFailedEvent(val childIds: List<String>, val uploadMedia: UploadMedia, val message: String) : UploadEvent()

/** Every queued upload has ended, so the next batch starts from zero. */
class ScrollToTopEvent : UploadEvent()
