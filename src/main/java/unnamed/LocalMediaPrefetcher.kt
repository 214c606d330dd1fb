/*
 * Copies the local media of an upload into an app cache directory ahead of time, one file per
 * item, named by its remote path. A prefetch call completes a deferred with its media list for
 * await callers and records the paths as in progress. It then launches a background job that
 * copies each item still missing through a temp directory and renames it into place.
 * cleanPrefetched deletes cached files that are neither requested nor in progress, and
 * cancelPrefetch stops the job and resets the deferred. The in-progress set is touched only inside
 * withMainContext.
 */
package unnamed

import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import com.netease.boo.core.Application
import com.netease.boo.model.LocalMedia
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedHashSet

object LocalMediaPrefetcher {

    val prefetchDir by lazy { File(Application.instance.cacheDir, "prefetched") }
    private val tmpDir by lazy { File(Application.instance.cacheDir, "prefetched_tmp") }

    /**
     * Remote paths of the latest prefetch, kept so cleanPrefetched never deletes a file whose copy
     * may still be running.
     */
    private val prefetchHashes = LinkedHashSet<String>()

    init {
        // Drop copies left unfinished by an earlier run
        GlobalScope.launch {
            tmpDir.listFiles()?.forEach { it.delete() }
        }
    }

    /**
     * Example: hashes {a}, in progress {b}, files a, b, c; only c is deleted. The set is
     * snapshotted on main first so the scan on the default context never reads it.
     */
    suspend fun cleanPrefetched(hashes: Set<String>) {
        val prefetchHashesInProgress = withMainContext { prefetchHashes.toSet() }
        withDefaultContext {
            prefetchDir.listFiles()?.forEach { file ->
                if (!hashes.contains(file.name) && !prefetchHashesInProgress.contains(file.name)) {
                    file.delete()
                }
            }
        }
    }

    /** The media of the upload being prepared, given to prefetch; the upload info screen awaits them. */
    private var pending = kotlinx.coroutines.CompletableDeferred<List<LocalMedia>>()
    /**
     * Job of the latest prefetch, overwritten by each call.
     */
    private var copyJob: kotlinx.coroutines.Job? = null

    /**
     * Suspends until a prefetch supplies the media list for the current deferred.
     */
    suspend fun await(): List<LocalMedia> = pending.await()

    /** The upload being prepared was left: its copies stop, and the next one starts afresh. */
    fun cancelPrefetch() {
        copyJob?.cancel()
        pending = kotlinx.coroutines.CompletableDeferred()
    }

    suspend fun prefetch(medias: List<LocalMedia>, waitForCopy: Boolean) {
        // A deferred completed by an earlier prefetch cannot take a new value, so it is replaced.
        // An uncompleted one is kept so callers already waiting receive this list.
        if (pending.isCompleted) pending = kotlinx.coroutines.CompletableDeferred()
        pending.complete(medias)
        withMainContext {
            prefetchHashes.clear()
            prefetchHashes += medias.map { it.remotePath }
        }
        val job = GlobalScope.launch {
            val contentResolver = Application.instance.contentResolver
            val prefetchDir = this@LocalMediaPrefetcher.prefetchDir
            val tmpDir = this@LocalMediaPrefetcher.tmpDir
            prefetchDir.mkdirs()
            tmpDir.mkdirs()
            val startTime = SystemClock.elapsedRealtime()
            // Newest first by timeTakenMicros, one entry per remote path. Empty paths and items
            // whose dest or tmp file already exists are skipped, so cached or in-flight copies are
            // not repeated.
            val copyJobs = medias
                .sortedBy { -it.timeTakenMicros }
                .associateBy({ it.remotePath }, { it })
                .mapNotNull { (remotePath, localMedia) ->
                    if (remotePath.isEmpty()) {
                        return@mapNotNull null
                    }
                    val tmp = File(tmpDir, remotePath)
                    val dest = File(prefetchDir, remotePath)
                    if (dest.exists() || tmp.exists()) {
                        return@mapNotNull null
                    }
                    async {
                        try {
                            // From Android Q, the original URI makes the provider serve unredacted
                            // media bytes.
                            val requireOriginal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.setRequireOriginal(localMedia.uri) else localMedia.uri
                            Logger2.debug { "caching $requireOriginal to $tmp" }
                            val start = SystemClock.elapsedRealtime()
                            // Copy into the temp file first, then move it into place
                            FileOutputStream(tmp).use { output ->
                                contentResolver.openInputStream(requireOriginal)?.use { input ->
                                    input.copyTo(output)
                                }
                            }
                            // The move happens only after the stream closes, so prefetchDir holds
                            // no half-written file; a crash leaves it in tmpDir for init to
                            // delete.
                            tmp.renameTo(dest)
                            val end = SystemClock.elapsedRealtime()
                            Logger2.debug {
                                "took ${end - start} ms to copy sized ${localMedia.size} $requireOriginal"
                            }
                            return@async dest
                        } catch (t: IOException) {
                            t.printStackTrace()
                            ExceptionLogEvent(t).send()
                        } catch (t: SecurityException) {
                            t.printStackTrace()
                            ExceptionLogEvent(t).send()
                        } catch (t: UnsupportedOperationException) {
                            t.printStackTrace()
                            ExceptionLogEvent(t).send()
                        }
                        // A failed copy's partial file is removed so a later prefetch does not
                        // treat the item as in flight.
                        tmp.delete()
                        return@async null
                    }
                }
            // Waits for every copy so the total time below covers them all; the results are
            // discarded.
            copyJobs.mapNotNull { it.await() }
            val copyEndTime = SystemClock.elapsedRealtime()
            Logger2.debug {
                "took ${copyEndTime - startTime} ms to copy all ${medias.size} item(s)"
            }
        }
        copyJob = job
        // With waitForCopy the caller suspends until every copy ends; otherwise it returns once
        // the job is launched.
        if (waitForCopy) {
            job.join()
        }
    }

}
