/*
 * Reads the current user's pending uploads for the child, turns them into media and combines them
 * with cached and fetched media, dropping repeats by id and by media hash. The sorted list is
 * returned with the hashes of all indexed media not marked deleted. Under one config condition, a
 * background sync of the merged list is also launched.
 */
package unnamed

import com.netease.boo.model.Media
import com.netease.boo.model.MediaCache
import com.netease.boo.model.PhotoStatus
import com.netease.boo.model.UploadMedia
import com.netease.boo.repository.UploadRepository
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Merges the cached, fetched and still uploading media of a child into one sorted list.
 */
class MediaMergeCoroutine(
    private val childId: String,
    private val cachedList: List<Media>,
    private val newList: List<Media>,
    private val logger: LogBufferWriter,
    private val cache: MediaCache?,
    private val cursorHolder: Ref.ObjectRef<String?>,
    private val uploadKey: String
) {
    suspend fun run(): Pair<MutableList<Media>, MutableSet<String>> {
        val uploadDao = UploadRepository.uploadDao
        val uid = AppPreferences.currentUser?.id
        // Without a logged-in user no upload rows are read; otherwise only rows in states 1, 2, 3
        // or 5 whose baby_id holds the child id between commas match.
        val uploadingList: List<UploadMedia> = if (uid != null) {
            uploadDao.query(
                "uid = ? AND baby_id LIKE ? AND (state = ? OR state = ? OR state = ? OR state = ?)",
                arrayOf(uid, "%,$childId,%", 1.toString(), 2.toString(), 5.toString(), 3.toString())
            )
        } else {
            emptyList()
        }
        val uploadingMediaList = uploadingList.map { upload -> upload.toMedia("") }.toMutableList()
        // 去重
        val capacity = cachedList.size + newList.size + uploadingMediaList.size
        val mergeList = ArrayList<Media>(capacity)
        val mediaIdSet = HashSet<String>(capacity)
        val hashMap = HashMap<String, Media>(capacity)
        val mediaKeySet = HashSet<String>(capacity / 10)
        val map = MediaIndexer(hashMap, mediaKeySet, MediaKeyFunction)
        // The cached list is walked from its end.
        for (oldMedia in cachedList.asReversed()) {
            val mediaId = oldMedia.id
            if (!mediaIdSet.contains(mediaId)) {
                if (oldMedia.status != PhotoStatus.DEL) {
                    mergeList.add(oldMedia)
                }
                mediaIdSet.add(mediaId)
            }
            map(oldMedia)
        }
        for (newMedia in newList) {
            val mediaId = newMedia.id
            // A fetched medium is kept and indexed only when its id is non-empty and unseen.
            if (mediaId != "" && !mediaIdSet.contains(mediaId)) {
                mediaIdSet.add(mediaId)
                mergeList.add(newMedia)
                map(newMedia)
            }
        }
        for (uploadingMedia in uploadingMediaList) {
            val mediaHash = uploadingMedia.mediaHash
            // An upload whose hash matches an indexed medium of the same batch is skipped. With a
            // different batch, it is kept once per MediaKeyFunction key. An unmatched hash is
            // stored, so later uploads with it go through the batch check.
            val existMedia = hashMap[mediaHash]
            if (existMedia != null) {
                if (existMedia.batchId == uploadingMedia.batchId) {
                    continue
                } else {
                    val key = MediaKeyFunction(uploadingMedia)
                    if (!mediaKeySet.contains(key)) {
                        mediaKeySet.add(key)
                    } else {
                        continue
                    }
                }
            } else {
                hashMap[mediaHash] = uploadingMedia
            }
            mergeList.add(uploadingMedia)
        }
        mediaKeySet.clear()
        // Uploads stored in hashMap above count toward the returned hashes too; both index
        // structures are cleared once this set is built.
        val mediaHashSet = HashSet<String>(hashMap.size)
        for (media in hashMap.values) {
            if (media.status != PhotoStatus.DEL) {
                mediaHashSet.add(media.mediaHash)
            }
        }
        hashMap.clear()
        if (mergeList.size > 1) {
            // 排序
            mergeList.sortWith(MediaComparator)
        }
        logger.log("Merge data", "mergeSize = ${mergeList.size}, firstCursor = ${mergeList.firstOrNull()?.cursor}, [new = ${cachedList.size}, old = ${newList.size}, uploading = ${uploadingMediaList.size}]")
        if (cache == null && cachedList.isNotEmpty() && AppPreferences.configOrDefault.mediaCacheSupportedVersion <= 40270060L) {
            // This branch requires a non-null cursor in the holder, since !! throws otherwise.
            val cursor = cursorHolder.element!!
            val localIds = mergeList.filter { it.id != "" }
            // Launched in GlobalScope, the sync is not tied to this call and can outlive it.
            GlobalScope.launch(block = MediaSyncUploadCoroutine(logger, cursor, uploadKey, childId, localIds))
        }
        return mergeList to mediaHashSet
    }
}
