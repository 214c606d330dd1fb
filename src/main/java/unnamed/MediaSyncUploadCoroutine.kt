/*
 * A coroutine body that waits one second, logs the current cursor, and then runs MediaDumpJob
 * inside a supervisorScope with this child's media list, cache key and cursor.
 */
package unnamed

import com.netease.boo.model.Media
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.supervisorScope

class MediaSyncUploadCoroutine(
    private val logger: LogBufferWriter,
    private val currentCursor: String,
    private val childId: String,
    private val cacheKey: String,
    private val medias: List<Media>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        logger.log("Dump cache", "Start, currentCursor = $currentCursor")
        val dumpKey = "$childId $cacheKey"
        supervisorScope { MediaDumpJob(childId, cacheKey, logger, medias, currentCursor).run() }
    }
}
