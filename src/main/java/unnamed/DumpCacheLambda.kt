/*
 * Replaces any running media dump for one cache key. When invoked, it cancels the job stored under
 * that key in MediaRepository.syncJobs, then launches a MediaDumpJob on BooDispatchers.dispatcher
 * and stores the new job under the same key.
 */
package unnamed

import com.netease.boo.model.Media
import kotlinx.coroutines.CoroutineScope

class DumpCacheLambda(
    private val cacheKey: String,
    private val userId: String,
    private val accountId: String,
    private val mediaList: List<Media>,
    private val dumpPath: String,
    private val callback: LogBufferWriter,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p0: CoroutineScope) {
        val jobs = MediaRepository.syncJobs
        // Cancel the previous dump for this key before starting a new one
        jobs[cacheKey]?.cancel()
        jobs[cacheKey] = launchJob(
            BooDispatchers.dispatcher,
            MediaDumpJob(userId, accountId, callback, mediaList, dumpPath)
        )
    }
}
