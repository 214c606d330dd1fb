/*
 * Fetches tokens for a batch of media ids and settles every repository task whose child id is in
 * that batch. All task bookkeeping happens inside a lock on the shared task map; answers to
 * waiting channels are collected there and sent afterwards in separate jobs, because suspending
 * sends cannot run inside a synchronized block. On failure, matching tasks are removed and each
 * waiter gets null; on success, tasks are kept as DONE with tokens and a timestamp.
 */
package unnamed

import android.os.SystemClock
import com.netease.boo.repository.MediaTokenRepository

class MediaTokenChildUpdater(private val mediaIds: List<String>) {
    /**
     * Delivers one waiter's token; a closed channel means that waiter stopped listening, so the
     * exception is dropped.
     */
    private class PendingTokenSender(private val channel: ValueChannel<String?>, private val token: String?) {
        suspend fun run() {
            try {
                channel.send(token)
            } catch (exception: ChannelClosedException) {
                // ignore
            }
        }
    }

    /**
     * Sends null to a waiter whose token fetch failed, also ignoring closed channels.
     */
    private class TokenRequestJob(private val waiter: MediaTokenRepository.ChildTask) {
        suspend fun run() {
            try {
                waiter.channel.send(null)
            } catch (exception: ChannelClosedException) {
                // ignore
            }
        }
    }

    suspend fun updateChildTokens() {
        val map = MediaTokenRepository.fetchTokens(mediaIds)
        val allTasks = MediaTokenRepository.tasks
        if (map == null) {
            // 获取 token 失败时，给等待者发送 null
            val allWaitingChannels = mutableListOf<MediaTokenRepository.ChildTask>()
            synchronized(allTasks) {
                // Keys are gathered and removed after the loop so the map is not modified while
                // being iterated.
                val allKeyToRemove = mutableListOf<String>()
                allTasks.forEach { (key, task) ->
                    if (this.mediaIds.contains(task.childId)) {
                        allWaitingChannels.addAll(task.waiters)
                        allKeyToRemove += key
                    }
                }

                for (key in allKeyToRemove) {
                    allTasks.remove(key)
                }
            }

            for (waiter in allWaitingChannels) {
                // One launch per waiter keeps a slow or full channel from delaying the others.
                launchJob(AppScope) {
                    TokenRequestJob(waiter).run()
                }
            }
        } else {
            val pendingTokens = mutableListOf<PendingTokenSender>()
            synchronized(allTasks) {
                for (task in allTasks.values) {
                    if (this.mediaIds.contains(task.childId)) {
                        task.status = MediaTokenRepository.Status.DONE
                        // Only non-blank tokens are stored; for waiters with ids A and B where A
                        // maps to "t1" and B to "", the map becomes {A=t1}, and if two waiters
                        // share an id, associate keeps the later pair.
                        task.token = task.waiters.mapNotNull {
                            val token = map[it.childId]
                            (if (token.isNullOrBlank()) null else token)?.let { token ->
                                it.childId to token
                            }
                        }.associate { it }.toMutableMap()
                        // elapsedRealtime is monotonic, so the stored time is unaffected by
                        // wall-clock changes.
                        task.timeMillis = SystemClock.elapsedRealtime()

                        for (waiter in task.waiters) {
                            pendingTokens += PendingTokenSender(
                                waiter.channel,
                                map[waiter.childId]
                            )
                        }
                        // Clearing waiters here ensures a later pass does not answer the same
                        // channels twice.
                        task.waiters.clear()
                    }
                }
            }

            for (pendingToken in pendingTokens) {
                launchJob(AppScope) {
                    pendingToken.run()
                }
            }
        }
    }
}
