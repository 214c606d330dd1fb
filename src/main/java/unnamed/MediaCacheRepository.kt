/*
 * Keeps per-child media lists, hash sets, paging state, filters and layout choices in memory, and
 * tells subscribers about changes through one event bus. Upload events from UploadRepository drive
 * it: a child selection re-posts a change event, a finished upload resyncs the children, and a
 * single upload success swaps a local placeholder for the uploaded media. Each sync launches a
 * SyncAlbumCoroutine per child on GlobalScope and posts ChildrenSyncEvent right away, without
 * waiting for the sync. The file helpers delete folders under filesDir/child_media and also clear
 * its tmp folder each time.
 */
package unnamed

import android.os.SystemClock
import com.netease.boo.core.Application
import com.netease.boo.model.Growth
import com.netease.boo.model.MediaCache
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.PhotoStatus
import com.netease.boo.repository.MediaEvent
import com.netease.boo.repository.UploadRepository
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs

object MediaCacheRepository {
    /**
     * Lists are changed in place by index from the upload listener and updateMedia, while
     * getMediaList hands out copies.
     */
    internal val mediaByChild: MutableMap<String, MutableList<Media>> = LinkedHashMap()
    internal val growthByChild: MutableMap<String, List<Growth>> = LinkedHashMap()
    /**
     * Upload success adds to a child's set only when that set already exists.
     */
    internal val hashesByChild: MutableMap<String, MutableSet<String>> = LinkedHashMap()

    private val mediaEventListener = object : EventListener<UploadEvent> {
        override fun onEvent(event: UploadEvent) {
            when (event) {
                is ChildSelectedEvent -> for (childId in event.childIds) notifyMediaChange(childId)
                is UploadDoneEvent -> syncChildren(event.childIds)
                is MediaUploadSuccessEvent -> {
                    for (childId in event.childIds) {
                        // Children with no loaded list are skipped, and no list is created for
                        // them.
                        val medias = mediaByChild[childId] ?: continue
                        // the local placeholder has no id yet and is replaced by the uploaded media
                        val index = medias.indexOfFirst { it.id == "" && it.mediaHash == event.media.mediaHash && it.batchId == event.media.batchId }
                        // Only the first matching placeholder is replaced; when none matches, for
                        // example because it was already replaced, the event does nothing for that
                        // child.
                        if (index >= 0) {
                            medias[index] = event.media
                            hashesByChild[childId]?.add(event.media.mediaHash)
                        } else {
                            continue
                        }
                    }
                }
            }
        }
    }

    internal var hasMoreByChild: MutableMap<String, Boolean> = LinkedHashMap()
    internal var cursors: MutableMap<String, String> = LinkedHashMap()
    private var layoutByChild: Map<String, String> = LinkedHashMap()
    @JvmField
    val loadedChildIds: MutableSet<String> = LinkedHashSet()
    internal var filtersByChild: MutableMap<String, MediaFilterType> = LinkedHashMap()

    /**
     * Runs on first access to the object: it loads the stored layout map and removes any leftover
     * tmp folder, and the subscription happens in a launched coroutine, so it may finish after
     * init returns.
     */
    init {
        layoutByChild = AppPreferences.userChildMediaArrangeType2?.get(AppPreferences.user2?.userId)?.toMutableMap() ?: LinkedHashMap()
        clearTmpDir()
        GlobalScope.launch {
            UploadRepository.subscribe(mediaEventListener, ChildSelectedEvent::class.java, UploadDoneEvent::class.java, MediaUploadSuccessEvent::class.java)
        }
    }

    internal val syncJobs: MutableMap<String, Job> = LinkedHashMap()
    internal val syncFlags: MutableMap<String, Boolean> = LinkedHashMap()

    private val eventBus = EventBus<MediaEvent>(1)

    /**
     * toList returns a copy, so callers can iterate it while the cached list changes.
     */
    fun getMediaList(childId: String): List<Media> = mediaByChild[childId]?.toList() ?: emptyList()

    /**
     * A null filter falls back to the stored filter for the child, or to a default
     * MediaFilterType. A media passes when the filter's mediaType is null or equal to its own and,
     * if myLike is set, when one of its likes has the current user's id.
     */
    fun filterMedia(childId: String, filter: MediaFilterType?): List<Media> {
        val currentFilter = filter ?: getFilter(childId)
        return mediaByChild[childId]?.mapNotNull {
            if ((currentFilter.mediaType == null || currentFilter.mediaType == it.mediaType) && (!currentFilter.myLike || it.likes.any { like -> like.userId == AppPreferences.user2?.userId })) it else null
        } ?: emptyList()
    }

    /**
     * A null or unknown child id gives a default MediaFilterType.
     */
    fun getFilter(childId: String?): MediaFilterType = filtersByChild[childId] ?: MediaFilterType()

    fun hasNoMedia(childId: String, filter: MediaFilterType? = null): Boolean = filterMedia(childId, null).isEmpty()

    /**
     * Also true when no list has been loaded for the child.
     */
    fun isEmpty(childId: String): Boolean = mediaByChild[childId]?.isEmpty() ?: true

    /**
     * Order of lookup: first the stored per-child value, matched against PhotoGridStyle.value.
     * Next the user-wide arrange type, where "nine_square" gives NineSquare. Otherwise NineSquare
     * goes to users whose numeric uid is at least enableLayoutNineUid. Example: with a threshold
     * of 5000 and nothing stored, uid "6000" gives NineSquare and uid "4000" gives Large.
     */
    fun getLayout(uid: String?, childId: String?): PhotoGridStyle {
        val defaultStyle = PhotoGridStyle.Large
        if (uid == null) return defaultStyle
        AppPreferences.userChildMediaArrangeType2?.get(uid)?.get(childId)
                ?.let { value -> PhotoGridStyle.values().find { item -> item.value == value } }
                ?.let { return it }
        val arrangeType = AppPreferences.userMediaArrangeType?.get(uid)
        if (arrangeType != "large") {
            if (arrangeType == "nine_square") return PhotoGridStyle.NineSquare
            // With no threshold configured, or a non-numeric one, only uids of at least
            // Int.MAX_VALUE reach NineSquare.
            var nineLayoutMinUid = Int.MAX_VALUE.toLong()
            try {
                AppPreferences.config2?.common?.enableLayoutNineUid?.toLongOrNull()?.let { nineLayoutMinUid = it }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            // The uid must parse as a Long at this point, or toLong throws NumberFormatException.
            if (uid.toLong() >= nineLayoutMinUid) return PhotoGridStyle.NineSquare
        }
        return defaultStyle
    }

    /**
     * The jobs are launched but not kept, so ChildrenSyncEvent is posted before any of them
     * completes.
     */
    fun syncChildren(childIds: List<String>) {
        for (childId in childIds) {
            syncChild(childId)
        }
        eventBus.post(ChildrenSyncEvent::class.java) { ChildrenSyncEvent(childIds) }
    }

    /**
     * The returned Job is the only handle for waiting on this sync or cancelling it.
     */
    fun syncChild(childId: String): Job = GlobalScope.launch { with(SyncAlbumCoroutine(childId)) { invoke() } }

    /** After a delete: resyncs these children's albums and tells the screens that show them. */
    fun refreshChildren(childIds: List<String>) {
        syncChildren(childIds)
        // The syncs have only been launched at this point, so listeners may still read the old
        // lists.
        eventBus.post(MediaDeleteEvent::class.java) { MediaDeleteEvent(childIds) }
    }

    fun subscribe(subscriber: MediaEventSubscriber, vararg eventClasses: Class<out MediaEvent>) {
        eventBus.subscribe(subscriber, *eventClasses)
    }

    fun unsubscribe(subscriber: MediaEventSubscriber) {
        eventBus.unsubscribe(subscriber)
    }

    /**
     * In each child only the first entry with the same hash and batchId is replaced. The update
     * event is posted for all the given children even when nothing matched.
     */
    fun updateMedia(childIds: List<String>, media: Media) {
        for (childId in childIds) {
            val index = mediaByChild[childId]?.indexOfFirst { it.mediaHash == media.mediaHash && it.batchId == media.batchId }
            if (index != null && index >= 0) {
                mediaByChild[childId]?.set(index, media)
            }
        }
        eventBus.post(MediaUpdateEvent::class.java) { MediaUpdateEvent(childIds, media) }
    }

    fun updateMedia(childId: String, media: Media) {
        updateMedia(listOf(childId), media)
    }

    internal suspend fun loadCache(logger: LogBufferWriter, childId: String, cacheKey: String): MediaCache? {
        val start = SystemClock.elapsedRealtime()
        val filesDir = Application.appContext.filesDir
        // The elapsed-realtime start time and the fixed tag go to the loader, and its result,
        // which may be null, is returned as is.
        return CachedMediaLoader(filesDir, childId, logger, "Load Cache", cacheKey, start).getCached()
    }

    internal fun notifySyncResult(childId: String, result: ApiResult<*>) {
        // Posted for whatever result is passed in, so the caller decides when to call this.
        eventBus.post(MediaFetchingFailureEvent::class.java) { MediaFetchingFailureEvent(childId, result) }
    }

    internal fun notifyChildSync(childId: String) {
        eventBus.post(MediaUpdatedEvent::class.java) { MediaUpdatedEvent(childId) }
    }

    internal fun notifyMediaChange(childId: String) {
        eventBus.post(MediaChangedEvent::class.java) { MediaChangedEvent(childId) }
    }

    /**
     * False both when the hash is absent and when the child has no set.
     */
    fun containsHash(childId: String, hash: String): Boolean = hashesByChild[childId]?.contains(hash) == true

    /**
     * 预计当前已有的图片数量、视频数量
     */
    fun countMediaByType(childId: String, type: MediaType?): Int = when (type) {
        // A null type counts every media whatever its status. IMAGE and VIDEO count only OK or
        // UPLOAD_OK. Example: 3 OK images, 1 image in another status and 2 UPLOAD_OK videos give
        // IMAGE 3, VIDEO 2, null 6.
        null -> mediaByChild[childId]?.size
        MediaType.IMAGE -> mediaByChild[childId]?.count { it.mediaType == MediaType.IMAGE && (it.status == PhotoStatus.OK || it.status == PhotoStatus.UPLOAD_OK) }
        MediaType.VIDEO -> mediaByChild[childId]?.count { it.mediaType == MediaType.VIDEO && (it.status == PhotoStatus.OK || it.status == PhotoStatus.UPLOAD_OK) }
    } ?: 0

    internal fun clearTmpDir() {
        Application.appContext.filesDir
        // deleteRecursively returns false on failure instead of throwing, and that result is
        // ignored here.
        File(Application.appContext.filesDir, "child_media${File.separator}tmp").deleteRecursively()
    }

    internal fun deleteChildMedia(childId: String) {
        val root = File(Application.appContext.filesDir, "child_media")
        // Clears the child's whole folder as well as the shared tmp folder.
        File(root, childId).deleteRecursively()
        File(root, "tmp").deleteRecursively()
    }

    internal fun deleteMediaFile(childId: String, fileName: String) {
        val root = File(Application.appContext.filesDir, "child_media")
        File(File(root, childId), fileName).deleteRecursively()
        File(root, "tmp").deleteRecursively()
    }

    /**
     * Width and height must both be positive. Any difference above 500 counts at every width, so
     * the ranges only add the lower limits of 300 below 10000 and 400 up to 20000. Example:
     * 1000x1500 differs by 500 > 300, so true; 30000x30400 differs by 400, so false.
     */
    internal fun isSuspiciousSize(width: Int, height: Int): Boolean = width > 0 && (((width in 0..9999) && abs(width - height) > 300) || (width in 10000..20000 && abs(width - height) > 400) || (width in 20001..50000 && abs(width - height) > 500) || abs(width - height) > 500) && height > 0
}
