/*
 * Reads a media cache split across up to eight numbered files under
 * cacheRoot/child_media/<user>/<child> and merges them into one MediaCache. Each split is parsed
 * with Moshi in a lazily started coroutine. getCached makes up to three attempts, 300 ms apart,
 * and stops once every existing split parses, has version 8 and holds media; otherwise it returns
 * null. The merged result keeps the cursor of the first split and logs the time elapsed since
 * startTime, measured against SystemClock.elapsedRealtime.
 */
package unnamed

import android.os.SystemClock
import com.netease.boo.model.MediaCache
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import okio.buffer
import okio.source

class CachedMediaLoader(
    private val cacheRoot: File,
    private val userDirName: String,
    private val logger: LogBufferWriter,
    private val logTag: String,
    private val childDirName: String,
    private val startTime: Long,
) {

    suspend fun getCached(): MediaCache? = coroutineScope {
        val cacheFileRoot = File(cacheRoot, "child_media")
        cacheFileRoot.mkdirs()
        val cacheUserDir = File(cacheFileRoot, userDirName)
        logger.log(logTag, "User cache dir, exists = ${cacheUserDir.exists()}, files = [${cacheUserDir.list()?.joinToString(",")}], path = ${cacheUserDir.path}")
        val cacheDir = File(File(cacheFileRoot, userDirName), childDirName)
        logger.log(logTag, "Child cache dir, exists = ${cacheDir.exists()}, files count = ${cacheDir.list()?.size}, path = ${cacheDir.path}")
        // With no child directory there is no cache, so null is returned at once without any
        // retry.
        if (!cacheDir.exists()) return@coroutineScope null

        // Split files are named "0" through "7". Missing ones are skipped rather than failing the
        // load.
        val seq = 0 until 8
        var result = listOf<MediaCache>()
        val temps = ArrayList<MediaCache?>()
        for (attempt in 0 until 3) {
            // Each attempt collects the split results anew
            temps.clear()
            val splitTasks = seq.mapNotNull { seq ->
                val cacheFile = File(cacheDir, "$seq")
                logger.log(logTag, "Get cache file, exists=${cacheFile.exists()}, path=${cacheFile.path}")
                if (cacheFile.exists()) {
                    // LAZY means no parsing runs until start or await. The first split is awaited
                    // alone, then the rest are started together.
                    async(start = CoroutineStart.LAZY) {
                        try {
                            cacheFile.inputStream().use {
                                val cache = MoshiJson.INSTANCE.fromSource<MediaCache>(it.source().buffer(), MediaCache::class.java, false)
                                logger.log("Load Cache", "Covert result: [${cache != null}, media size=${cache?.media?.size}]")
                                // A split with any other version becomes null, which later fails
                                // the completeness check just like a parse failure.
                                if (cache != null && cache.version == 8) {
                                    cache
                                } else {
                                    null
                                }
                            }
                        } catch (e: IOException) {
                            logger.log("Load Cache", "Load split exception: ${e.message}\nFile name: ${cacheFile.name}")
                            null
                        }
                    }
                } else {
                    null
                }
            }
            // When no split file exists at all, the load ends immediately instead of retrying.
            if (splitTasks.isEmpty()) return@coroutineScope null
            temps.add(splitTasks[0].await())
            splitTasks.subList(1, splitTasks.size).forEach {
                it.start()
            }
            splitTasks.subList(1, splitTasks.size).forEach {
                temps.add(it.await())
            }
            result = temps.filterNotNull().filter { it.media.isNotEmpty() }
            // The load is complete only if no split was dropped. For example, with 3 files where
            // one parsed to null, result has 2 entries against 3 in temps, so another attempt runs
            // after 300 ms.
            if (result.isNotEmpty() && result.size == temps.size) {
                break
            } else {
                delay(300)
            }
        }

        logger.log(logTag, "CacheDeferred done, cache size=${result.size}, result=${temps.size}")
        // After three failed attempts this check fails again and null is returned.
        if (result.isNotEmpty() && result.size == temps.size) {
            val merged = result.flatMap {
                logger.log(logTag, "Merging, media size=${it.media.size}")
                it.media
            }
            logger.log(logTag, "Merged done, total size=${merged.size}")
            // The cursor comes from the lowest-numbered existing split, not from the last one.
            val resp = MediaCache(merged, result[0].cursor)
            val cachedTs = SystemClock.elapsedRealtime()
            logger.log(logTag, "Parsing cached items used ${cachedTs - startTime}ms resulting in size=${resp.media.size} cursor=${result[0].cursor}")
            resp
        } else {
            null
        }
    }
}
