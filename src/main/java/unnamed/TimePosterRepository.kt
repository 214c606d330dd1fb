/*
 * Keeps app-wide time-poster state in one object: the two poster lists, templates, the media
 * handed to the picker, and a per-child media index. getPosterMedia and posterMediaSync fetch
 * media by id from the server and file each one under every child it lists. Only after such a
 * fetch can getCachedPosterMedia resolve a poster's media without a network call. Child lookups
 * filter ChildrenRepository.childrenCopy by ids gathered from posters.
 */
package unnamed

import com.netease.boo.core.Application
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.server.timeposter.PosterTemplate
import com.netease.boo.model.server.timeposter.TimePoster
import kotlinx.coroutines.Job
import java.io.File

object TimePosterRepository {
    var loaderA: Job? = null
    var loaderB: Job? = null

    /** The monthly posters and the then-vs-now posters, newest first. */
    val monthlyPosters = ArrayList<TimePoster>()
    val contrastivePosters = ArrayList<TimePoster>()
    /** Set while the posters sync (TimePosterSyncCoroutine). */
    var isSyncing = false
    var pendingKeyA: String? = null
    var pendingKeyB: String? = null
    var pendingFlagA: Boolean = false
    var pendingFlagB: Boolean = false
    var pendingFlagC: Boolean = false

    val posterTemplates = ArrayList<PosterTemplate>()

    val mediaList: List<Media>
        get() = cachedMedia.toList()
    private val cachedMedia = ArrayList<Media>()

    /** The media of the poster being edited, which the media picker starts from and hands back. */
    fun getPosterMediaList(): List<Media> = mediaList

    /**
     * Replaces the whole selection rather than appending to it.
     */
    fun setPosterMediaList(list: List<Media>) {
        cachedMedia.clear()
        cachedMedia.addAll(list)
    }

    val cacheDir = File(Application.appContext.cacheDir, "time_poster")

    // 本地缓存：childId -> (mediaId -> media)
    val mediaIndex = LinkedHashMap<String, MutableMap<String, Media>>()

    // 根据poster中mediaInfo信息向服务器获取media列表，并记录在缓存中
    suspend fun getPosterMedia(poster: TimePoster): List<Media> {
        val mediaIds = ArrayList<String>()
        mediaIds.addAll(poster.mediaInfoList.map { it.mediaId })
        // If any step of the chain yields null, the index is left untouched and an empty list is
        // returned.
        val mediaList = withDefaultContext { MediaApi.callOrToastError { listMedia(mediaIds) }?.data?.media }
        mediaList?.forEach { media: Media ->
            media.childIds?.forEach { childId: String ->
                val mediasMap: MutableMap<String, Media> = mediaIndex[childId] ?: LinkedHashMap()
                mediasMap[media.id] = media
                mediaIndex[childId] = mediasMap
            }
        }
        return mediaList ?: ArrayList()
    }

    // 通过本地缓存获取poster内不同mediaId对应的media
    fun getCachedPosterMedia(poster: TimePoster): List<Media> {
        // Each entry is looked up under its own childId. Unfetched media are dropped, so the
        // result can be shorter than mediaInfoList.
        return poster.mediaInfoList.mapNotNull { id ->
            mediaIndex[id.childId]?.get(id.mediaId)
        }
    }

    // 返回posters的childIds中包含的子女
    fun getPosterChildren(posters: List<TimePoster>): List<Child> {
        if (posters.isEmpty()) return emptyList()
        val childIds = LinkedHashSet<String>()
        posters.forEach { poster ->
            childIds.addAll(poster.childIds)
        }
        // The result follows the order of childrenCopy, not poster order. The set only removes
        // duplicate ids.
        return ChildrenRepository.childrenCopy.filter { it.id in childIds }
    }

    // 根据poster中mediaInfo的childId筛选子女
    fun getPosterChildrenByMedia(poster: List<TimePoster>): List<Child> {
        // Unlike getPosterChildren, this takes child ids from the media entries, not from
        // poster.childIds.
        if (poster.isEmpty()) return emptyList()
        val childIds = LinkedHashSet<String>()
        poster.forEach { timePoster ->
            timePoster.mediaInfoList.forEach { id ->
                childIds.add(id.childId)
            }
        }
        return ChildrenRepository.childrenCopy.filter { it.id in childIds }
    }

    fun getPosterTemplate(templateId: String): PosterTemplate? {
        return posterTemplates.find { it.id == templateId }
    }

    val isPosterQueueEmpty: Boolean
        get() = monthlyPosters.isEmpty() && contrastivePosters.isEmpty()

    /**
     * Does the same as getPosterMedia for many posters in one request, but keeps only the index
     * update. Ids repeated across posters are sent repeatedly.
     */
    suspend fun posterMediaSync(posters: List<TimePoster>) {
        val mediaIds = ArrayList<String>()
        posters.forEach { poster: TimePoster ->
            mediaIds.addAll(poster.mediaInfoList.map { it.mediaId })
        }
        withDefaultContext { MediaApi.callOrToastError { listMedia(mediaIds) }?.data?.media }?.forEach { media: Media ->
            media.childIds?.forEach { childId: String ->
                val mapMedia: MutableMap<String, Media> = mediaIndex[childId] ?: LinkedHashMap()
                mapMedia[media.id] = media
                mediaIndex[childId] = mapMedia
            }
        }
    }
}
