/*
 * Imports content URIs as image media. Each URI is first copied into a uniquely named file in a
 * temp directory under the app cache. Metadata is then generated for every copy concurrently, and
 * a LocalMedia is built from the EXIF width and height plus that metadata. These go to
 * LocalMediaPrefetcher, after which the temp directory is deleted. Each result is then rebuilt to
 * point at its file in the prefetch directory, with a CachedHash keyed by its remote path.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.netease.boo.core.Application
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.File
import java.io.IOException
import java.util.UUID

class UriListTraverser(
    private val uris: List<Uri>,
    private val resolver: ContentResolver,
    private val context: Context
) {

    /**
     * It is an extension on CoroutineScope so async runs the metadata work in the caller's scope.
     */
    suspend fun CoroutineScope.traverse(): List<LocalMedia> {
        val dir = Application.instance.cacheDir
        val tmpDir = File(dir, LocalMediaRepository.sendingTmpName)
        tmpDir.mkdirs()

        // Copy every uri into a temp file; a failed copy yields null
        val files = uris.map {
            try {
                // Random names keep copies of different URIs from overwriting each other.
                val fileName = UUID.randomUUID().toString()
                val file = File(tmpDir, fileName)
                // If the resolver returns no stream, the file stays empty but is still returned.
                file.outputStream().use { output ->
                    resolver.openInputStream(it)?.use { input ->
                        input.copyTo(output, 32768)
                    }
                }
                file
            } catch (e: IOException) {
                e.printStackTrace()
                ExceptionLogEvent(e).send()
                // A null entry is dropped by mapNotNull below, so the result can be shorter than
                // the input list.
                null
            } catch (e: SecurityException) {
                e.printStackTrace()
                ExceptionLogEvent(e).send()
                null
            } catch (e: UnsupportedOperationException) {
                e.printStackTrace()
                ExceptionLogEvent(e).send()
                null
            }
        }

        // mapNotNull starts every async before the following map awaits any, so all generateInfo
        // calls overlap and their results are taken in input order.
        val jobs = files.mapNotNull { file ->
            file?.let {
                val uri = Uri.fromFile(file)
                val size = file.length()
                async {
                    file to LocalMediaRepository.generateInfo(context, "", uri, size)
                }
            }
        }.map {
            val (file, result) = it.await()
            val exif = ExifInterface(file.inputStream())
            // A missing EXIF tag gives a width or height of 0.
            val width = exif.getAttribute("ImageWidth")?.toInt() ?: 0
            val height = exif.getAttribute("ImageLength")?.toInt() ?: 0
            LocalMedia(
                uri = Uri.fromFile(file),
                uriString = Uri.fromFile(file).toString(),
                type = MediaType.IMAGE,
                mimeType = "",
                width = width,
                height = height,
                hashCacheKey = "",
                size = file.length(),
                description = "",
                timeTakenMicros = 0L,
                fileTimeMicros = 0L,
                fileName = file.name,
                filePath = "",
                videoDurationMillis = null,
                tags = listOf()
            ).also { media ->
                media.applyMetadata(result)
            }
        }

        // The media passed here refer to files in tmpDir, which is only removed after prefetch
        // returns.
        LocalMediaPrefetcher.prefetch(jobs, true)

        tmpDir.deleteRecursively()

        // Point each media at its prefetched copy
        return jobs.map {
            val dir = LocalMediaPrefetcher.prefetchDir
            // remotePath names the copy inside prefetchDir and is also used as the hash in the
            // CachedHash below, with a null video duration turned into 0.
            val file = File(dir, it.remotePath)
            LocalMedia(
                uri = Uri.fromFile(file),
                uriString = Uri.fromFile(file).toString(),
                type = it.type,
                mimeType = it.mimeType,
                width = it.width,
                height = it.height,
                hashCacheKey = it.hashCacheKey,
                size = it.size,
                description = it.description,
                timeTakenMicros = it.timeTakenMicros,
                fileTimeMicros = it.fileTimeMicros,
                fileName = it.fileName,
                filePath = it.filePath,
                videoDurationMillis = it.videoDurationMillis,
                tags = it.tags,
                mediaStoreId = it.mediaStoreId
            ).also { media ->
                media.applyMetadata(
                    LocalAlbumRepository.CachedHash(
                        it.remotePath,
                        it.mimeType,
                        it.videoDurationMillis ?: 0,
                        it.timeTakenMicros
                    )
                )
            }
        }
    }
}
