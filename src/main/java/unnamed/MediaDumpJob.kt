/*
 * Writes a media list and its cursor as JSON into a fresh temporary folder. The list is split into
 * slices that are serialized in parallel on IO, one file per slice index. After every write has
 * finished, the new folder replaces the cache folder and the previous cache is deleted. Timing,
 * free space and slice sizes go to the log writer.
 */
package unnamed

import android.os.StatFs
import android.os.SystemClock
import com.netease.boo.core.Application
import com.netease.boo.model.Media
import com.netease.boo.model.MediaCache
import kotlinx.coroutines.Deferred
import okio.buffer
import okio.sink
import java.io.IOException
import java.util.UUID

class MediaDumpJob(private val folderName: String, private val cacheName: String, private val logger: LogBufferWriter, private val medias: List<Media>, private val cursor: String) {

    suspend fun run() {
        val context = Application.appContext
        val storageFolder = context.filesDir.resolve("child_media")
        val tempFolder = storageFolder.resolve("tmp").resolve(UUID.randomUUID().toString())
        val cacheFile = storageFolder.resolve(folderName).resolve(cacheName)
        val dumpTargetFolder = storageFolder.resolve("tmp").resolve(UUID.randomUUID().toString())
        // Creates the cache path itself as a directory, so the later rename has an existing folder
        // to move aside.
        cacheFile.mkdirs()
        dumpTargetFolder.mkdirs()
        val statFs = StatFs(storageFolder.path)
        withDefaultContext {
            val blockSize = statFs.blockSizeLong
            // Free space in bytes is only logged; for example, 1000 available blocks of 4096 bytes
            // give 4096000.
            val availableBytes = statFs.availableBlocksLong * blockSize
            logger.log("Dump cache", "available byte size: $availableBytes")
            // This gives at most eight slices: 20 medias give length 3 and seven slices, the last
            // holding 2. An empty list gives no slices, so the new cache folder stays empty.
            val sliceCount = medias.size / 8 + 1
            val mediaSlices = medias.windowed(sliceCount, sliceCount, true).withIndex()
            val start = SystemClock.elapsedRealtime()
            val dumpJobList = arrayListOf<Deferred<*>>()
            mediaSlices.forEach { (index, mediaSlice) ->
                Logger2.debug { "Slice: ${mediaSlice.size} / ${medias.size}" }
                logger.log("Dump cache", "Slice: ${mediaSlice.size} / ${medias.size}")
                dumpJobList += asyncIo {
                    val outputFile = dumpTargetFolder.resolve(index.toString())
                    try {
                        outputFile.outputStream().use { fileOutputStream ->
                            val bufferedSink = fileOutputStream.sink().buffer()
                            MoshiJson.INSTANCE.toJson(MediaCache(mediaSlice, cursor), MediaCache::class.java, bufferedSink, null)
                        }
                    } catch (e: IOException) {
                        // A failed slice is only logged, so the swap still happens without that
                        // file.
                        logger.log("Dump cache", "Dump job throw exception: ${e.message}, output file = ${outputFile.path}")
                        e.printStackTrace()
                    }
                }
            }
            // Awaiting every job before the swap keeps a half-written folder out of the cache
            // path.
            for (dumpJob in dumpJobList) {
                dumpJob.await()
            }
            // move the old cache aside and put the freshly dumped folder in its place
            withIoContext {
                cacheFile.renameTo(tempFolder)
                dumpTargetFolder.renameTo(cacheFile)
            }
            tempFolder.deleteRecursively()
            val end = SystemClock.elapsedRealtime()
            val message = "dumped all ${medias.size} cached items used ${end - start} ms, count: ${medias.size}, cursor: $cursor"
            Logger2.debug { message }
            logger.log("Dump cache", message)
        }
    }

}
