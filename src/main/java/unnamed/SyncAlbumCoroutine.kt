package unnamed

import com.netease.boo.model.Media
import com.netease.boo.model.MediaCache
import com.netease.boo.network.api.AppVersionOrder
import com.netease.boo.network.response.GrowthRecordResp
import com.netease.boo.network.response.MediaRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Runs one album sync for one child. While a run holds the flag in syncFlags, another run for the
 * same child returns at once.
 */
class SyncAlbumCoroutine(private val childId: String) {

    /** Syncs the album of one child: from the local cache where allowed, then page by page from the server. */
    public suspend fun CoroutineScope.invoke() {
        // 1) Resolve current user and child
        val userId = AppPreferences.user?.userId ?: return

        val child = ChildrenRepository.getChild(childId)
        val totalCount = (child?.imageCount ?: 0) + (child?.videoCount ?: 0)

        // 3) Guard re-entry with a flag per child
        synchronized(MediaCacheRepository.syncFlags) {
            // Test and set share one synchronized block. The flag is cleared only in the finally
            // at the end, so every exit from the try releases it.
            if (MediaCacheRepository.syncFlags[childId] == true) return
            MediaCacheRepository.syncFlags[childId] = true
        }

        val log = LogBufferWriter()

        // 6) Users listed in the config get their local cache cleared
        val initializedAndroid = AppPreferences.androidConfig.resetAlbumCacheUserIds
        // Resetting the cursor here to the earliest value makes startedFromEarliest true below, so
        // the disk cache may still be consulted.
        if (initializedAndroid.contains(userId)) {
            // Reset child cursor to the earliest one
            MediaCacheRepository.cursors[childId] = AppVersionOrder.EARLIEST.value
            // Invalidate in memory
            MediaCacheRepository.mediaByChild.remove(childId)
            // Read after the reset, so the log shows the earliest cursor and a null media size.
            val childCursor = MediaCacheRepository.cursors[childId]
            val childMediaSize = MediaCacheRepository.mediaByChild[childId]?.size
            log.log("Clear user cache", "uid = $userId, childCursor = $childCursor, childMediaSize = $childMediaSize")

            MediaCacheRepository.deleteChildMedia(userId)

            MediaCacheRepository.clearTmpDir()
        }

        log.log("Sync album", "uid = $userId, child id= $childId")
        log.log("Get album count", "total = $totalCount, image = ${child?.imageCount}, video = ${child?.videoCount}")

        // 7) Local work state
        val cursorHolder = MutableHolder<String?>()
        // With no stored cursor, the sync starts from the earliest value.
        cursorHolder.value = MediaCacheRepository.cursors[childId] ?: AppVersionOrder.EARLIEST.value
        val startedFromEarliest = cursorHolder.value == AppVersionOrder.EARLIEST.value

        // 8) Start fetching growth in parallel
        val growthDeferred = async { GrowthJobCoroutine(childId).run() }

        // 9) Paged sync loop
        val pageSize = 2000

        try {
            while (true) {
                // This is re-read every round. After the first round mediaByChild holds this
                // child, so the disk cache is loaded at most once per run.
                val initialized = MediaCacheRepository.mediaByChild.containsKey(childId)

                // The cache is only read while nothing is in memory yet and the cursor starts at the earliest one
                val cachedChunk: MediaCache? =
                    if (!initialized && startedFromEarliest &&
                        AppPreferences.configOrDefault.mediaCacheSupportedVersion <= 40270060L
                    ) {
                        val chunk =
                            MediaCacheRepository.loadCache(log, userId, childId)
                        // Validate cache size; clear if clearly mismatched
                        val cachedCount = chunk?.media?.size ?: 0
                        // Float division: with totalCount 0 the percent logs as NaN or Infinity
                        // instead of throwing.
                        log.log(
                            "Check cache",
                            "cacheSize = $cachedCount, serverSize = $totalCount, percent = ${cachedCount * 1.0F / totalCount}"
                        )
                        // A suspicious cache is deleted from disk and treated as absent, so this
                        // round falls through to the server.
                        if (MediaCacheRepository.isSuspiciousSize(totalCount, cachedCount)) {
                            log.log("Clear child cache", "uid = $userId, child id = $childId")
                            MediaCacheRepository.deleteMediaFile(userId, childId)
                            null
                        } else {
                            chunk
                        }
                    } else {
                        null
                    }

                // Log cache state
                log.log(
                    "Get cache",
                    "initialized = $initialized, cacheSize = ${cachedChunk?.media?.size}" +
                        ", currentCursor = ${cursorHolder.value}, cacheCursor = ${cachedChunk?.cursor}" +
                        ", cacheVersion = ${cachedChunk?.version}, validateVersion = 8" +
                        ", cacheSupportedVersion = ${AppPreferences.configOrDefault.mediaCacheSupportedVersion}"
                )

                // If no cache, fetch from server; otherwise use cached chunk
                val (items: List<Media>, nextCursor: String?) =
                    if (cachedChunk == null) {
                        // CallResult maps the page: a 2xx with a body is a SuccessResult; anything
                        // else, JSON and IO exceptions included, an ApiResult.
                        val serverResponse = CallResult.request {
                            FetchLatestCoroutine(MediaApi, childId, cursorHolder, pageSize).run()
                        }
                        // Any ApiResult (empty body, server error or local error) goes to
                        // watchGrowth and ends the whole sync. The finally still clears the flag.
                        when (serverResponse) {
                            is ApiResult -> {
                                MediaCacheRepository.notifySyncResult(childId, serverResponse)
                                return
                            }
                            is SuccessResult -> {
                                val data = serverResponse.data.data
                                data.media to data.cursorToLatest
                            }
                        }
                    } else {
                        // A cached chunk supplies its own stored cursor as the next cursor.
                        cachedChunk.media to cachedChunk.cursor
                    }

                // Log sync round basics
                log.log(
                    "Request server API",
                    "fromCache = ${cachedChunk != null}, pageSize = $pageSize, dataSize = ${items.size}" +
                        ", currentCursor = ${cursorHolder.value}, newCursor = $nextCursor"
                )

                // 10) Merge the loaded items into the per-child model
                val existing = MediaCacheRepository.mediaByChild[childId]?.toList()
                    ?: ArrayList()
                val (finalMedia, finalHashes) =
                    withIoContext {
                        MediaMergeCoroutine(childId, items, existing, log, cachedChunk, cursorHolder, userId)
                            .run()
                    }

                // Update cursor state and in-memory map
                if (nextCursor != null) {
                    // A null nextCursor leaves the cursor unchanged, so the next round asks for
                    // the same position again.
                    cursorHolder.value = nextCursor
                    MediaCacheRepository.cursors[childId] = nextCursor
                }
                MediaCacheRepository.mediaByChild[childId] = finalMedia
                MediaCacheRepository.hashesByChild[childId] = finalHashes

                // Collect growth result
                val growthResult = growthDeferred.await()
                // The deferred is awaited every round. After it completes, await returns the same
                // result without fetching again.
                val growthMap: List<GrowthRecordResp>? = growthResult?.data?.data?.growthList
                // A non-empty list may set entries for other child ids. A null or empty one stores
                // an empty list for this child only.
                if (!growthMap.isNullOrEmpty()) {
                    growthMap.forEach { item ->
                        MediaCacheRepository.growthByChild[item.childId] = item.growthRecords
                    }
                } else {
                    MediaCacheRepository.growthByChild[childId] = emptyList()
                }

                // Nothing was in memory yet or some item has another cursor: refresh hashes; otherwise refresh photos
                if (existing.isEmpty() || items.any { it.cursor != nextCursor }) {
                    // The stack trace is captured only when the logger's minimum level is at most
                    // 4.
                    if (4 >= Logger2.minLevel()) {
                        val stack = Thread.currentThread().stackTrace
                        withMainContext {
                            LogChangedCoroutine(stack).run()
                        }
                    }
                    MediaCacheRepository.notifyMediaChange(childId)
                } else {
                    if (4 >= Logger2.minLevel()) {
                        val stack = Thread.currentThread().stackTrace
                        withMainContext {
                            LogUnchangedCoroutine(stack).run()
                        }
                    }
                    MediaCacheRepository.notifyChildSync(childId)
                }

                // Keep paging after a cache was used or while pages are not much smaller than the page size
                if (cachedChunk == null && items.size < pageSize / 10) {
                    // Reached only after a server page with fewer than pageSize / 10 items (under
                    // 200 of 2000). A cached round always loops again, and that next round goes to
                    // the server.
                    MediaCacheRepository.loadedChildIds.add(childId)
                    val scope = CoroutineScope(Dispatchers.IO)
                    scope.launch {
                        SyncDelayCoroutine(log).run()
                    }
                    // Stop loop here
                    return
                }
            }
        } finally {
            // 13) Ensure re-entry guard is cleared
            MediaCacheRepository.syncFlags[childId] = false
        }
    }
}
