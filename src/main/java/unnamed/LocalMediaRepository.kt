/*
 * Reads image and video rows from the Android MediaStore into LocalMedia objects, and computes
 * content hashes for media files. For paging, buildQuery and projection produce a selection and
 * column list. A caller runs that query, and readPageFromCursor turns the cursor rows into a page,
 * applying the same size filters again and checking the keyset position. generateInfo borrows a
 * HashBuffers set from a fixed pool, hashes the file through getHash, and stores the result in the
 * LocalMediaInfoDAO caches. Any buffer set taken from the pool must be sent back, or later hash
 * calls wait forever.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.netease.boo.model.ListFilter
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.boo.repository.UploadRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest

/**
 * A singleton, so the buffer pool, the duration map and the cache references are shared by every
 * caller in the process.
 */
object LocalMediaRepository {
    /**
     * generateInfo uses pendingUpdates, hashCache and the started flag on this object.
     */
    private val hashCache = LocalMediaInfoDAO
    /**
     * A plain map filled by setVideoDurationCache; a stored 0 means the duration was unknown, and
     * the file is not asked again.
     */
    private val videoDurationCache = mutableMapOf<Uri, Long>()
    internal val sendingTmpName = "local_media_sending_tmp"
    /**
     * The filter drops "video/mp4", so this list holds only the six image types.
     */
    internal val imageMimeTypes = listOf(
        "image/jpeg", "image/png", "image/gif", "image/heic", "image/heif", "image/jpg", "video/mp4"
    ).filter { it.startsWith("image/") }
    internal val videoMimeTypes = listOf("video/mp4")

    // Pool of reusable hashing buffers; receive() waits until one is free.
    private val bufferPool = Channel<HashBuffers>(16).apply {
        // All 16 sends fit the channel's capacity of 16, so at most 16 hashes run at once.
        repeat(16) { trySend(HashBuffers()) }
    }

    /**
     * Reads every row of one MIME type from config.uri, newest modification first, capped at
     * limit. startTime and endTime are in milliseconds, and each one is used only when non-null. A
     * null cursor gives an empty list.
     */
    private suspend fun queryMediaStore(
        resolver: ContentResolver,
        config: MediaStoreTraversalConfig,
        limit: Int,
        startTime: Long?,
        endTime: Long?
    ): List<LocalMedia> = withIoContext {
        val selectionParts = mutableListOf("mime_type = ?")
        val selectionArgs = mutableListOf(config.mimeType)
        if (startTime != null) {
            selectionParts.add("date_modified >= ?")
            // date_modified is stored in seconds, so for example 90_500 ms becomes "90".
            selectionArgs.add((startTime / 1000L).toString())
        }
        if (endTime != null) {
            selectionParts.add("date_modified < ?")
            selectionArgs.add((endTime / 1000L).toString())
        }
        val contentSource = if (config.type == MediaType.VIDEO) "videos" else "images"
        resolver.query(
            config.uri,
            projection(),
            selectionParts.joinToString(" AND "),
            selectionArgs.toTypedArray(),
            "date_modified DESC"
        )?.use { readPageFromCursor(it, contentSource, limit, null).items } ?: emptyList()
    }

    /**
     * "files" and "videos" pick their own tables, and any other string falls back to the images
     * table.
     */
    internal fun contentUriFor(contentSource: String): Uri {
        return if (contentSource == "files") MediaStore.Files.getContentUri("external")
        else if (contentSource == "videos") MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Builds a keyset-paged selection. The args must stay in the same order as the "?" marks: the
     * MIME types first, then the size floor, then the JPEG limits, then the filter values, then
     * the start key. For example, [jpeg, png] gives "mime_type IN (?, ?)".
     */
    fun buildQuery(filters: SourceFilter, mimeFilter: List<String>, startKey: LocalMediaPageKey.SourceKey?): MediaStoreQuery {
        val mimeSql = mimeFilter.joinToString(", ") { "?" }
        val selectionParts = mutableListOf(
            "mime_type IN ($mimeSql)",
            "_size > ?",
            "NOT (mime_type = ? AND (_size > ? OR width * height > ?))"
        )
        val selectionArgs = mimeFilter.toMutableList().apply {
            // The size floor and the JPEG byte and pixel limits are repeated in
            // readPageFromCursor, so both places must change together.
            add("10240")
            add("image/jpeg")
            add("36000000")
            add("268435456")
        }
        when (filters.filter) {
            ListFilter.OTHER -> {
                // For OTHER, a null path throws IllegalArgumentException.
                val source = requireNotNull(filters.path)
                // From Android Q on, the directory must match relative_path exactly; before that,
                // it is matched as a prefix of the full _data path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    selectionParts.add("relative_path = ?")
                    selectionArgs.add(source)
                } else {
                    selectionParts.add("_data LIKE ?")
                    selectionArgs.add("$source%")
                }
            }

            ListFilter.RECENT -> {
                val duration = requireNotNull(filters.timeMillis)
                selectionParts.add("date_modified >= ?")
                // The value is treated as milliseconds and turned into seconds to compare with
                // date_modified.
                selectionArgs.add((duration.toLong() / 1000L).toString())
            }

            else -> Unit
        }
        if (startKey != null) {
            // The sort time is datetaken in milliseconds when positive, otherwise date_modified ×
            // 1000. Only rows strictly after the key are kept, in the order of time descending and
            // then _id descending, so rows with equal times are still split by id.
            selectionParts.add("(CASE WHEN datetaken > 0 THEN datetaken ELSE date_modified * 1000 END < ? OR (CASE WHEN datetaken > 0 THEN datetaken ELSE date_modified * 1000 END = ? AND _id < ?))")
            // The first two "?" marks both take the key's time, and the third takes its id.
            repeat(2) { selectionArgs.add(startKey.sortTimeMillis.toString()) }
            selectionArgs.add(startKey.mediaStoreId.toString())
        }
        return MediaStoreQuery(selectionParts.joinToString(" AND "), selectionArgs)
    }

    /**
     * The path column follows the same SDK check as readPageFromCursor. Columns are read by name
     * there, so their order does not matter.
     */
    fun projection(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf("_id", "width", "height", "_size", "mime_type", "datetaken", "date_modified", "_display_name", "relative_path")
        } else {
            arrayOf("_id", "width", "height", "_size", "mime_type", "datetaken", "date_modified", "_display_name", "_data")
        }
    }

    // Size of one of `parts` chunks of `total`; the last chunk takes the remainder.
    fun chunkSize(total: Int, parts: Int, index: Int?): Int {
        // This is a ceiling division, and parts must be positive. For total 10 and parts 3, size
        // is 4, so indexes 0 and 1 get 4, and index 2 gets 10 − 8 = 2.
        val size = (total + parts - 1) / parts
        if (index != null && index >= parts - 1) {
            return total - size * (parts - 1)
        }
        return size
    }

    fun buildMediaKey(id: String, takenAt: Long?, modifiedAt: Long, size: Long): String {
        // Callers pass microseconds, so the middle field is in milliseconds. For example, id "42"
        // with takenAt 5_000_000 and size 900 gives "42/5000/900".
        return id + "/" + (takenAt ?: modifiedAt) / 1000L + "/" + size
    }

    /**
     * Returns null when hashing throws IOException or IllegalArgumentException. Even then, the
     * finally block runs, so the buffers go back to the pool. A blank cacheKey skips all caching.
     */
    suspend fun generateInfo(context: Context, cacheKey: String, uri: Uri, fileSize: Long): LocalAlbumRepository.CachedHash? {
        val contentResolver = context.contentResolver
        // Suspends until a pooled buffer set is free.
        val buffers = bufferPool.receive()
        val info = try {
            val headerBuffer = buffers.headerBuffer
            val hash = getHash(contentResolver, uri, fileSize, buffers.buffer, buffers.digest, headerBuffer)
            val fileType = ImageFormatDetector.INSTANCE.detectFormat(headerBuffer, true)
            val duration = if (UploadRepository.videoMimeTypes.contains(fileType?.mimeType)) {
                MediaMetadataUtils.getVideoDuration(context, uri)
            } else {
                null
            }
            // When the format is not detected, the MIME type is empty and the duration is 0.
            LocalAlbumRepository.CachedHash(hash, fileType?.mimeType ?: "", duration ?: 0L, 0L)
        } catch (error: IOException) {
            return null
        } catch (error: IllegalArgumentException) {
            return null
        } finally {
            releaseHashBuffers(buffers)
        }
        if (!cacheKey.isBlank()) {
            hashCache.pendingUpdates[cacheKey] = info
            val entries = hashCache.hashCache
            entries[cacheKey] = info
            // This is a double-checked flag under a lock on the cache map, so only the first
            // caller that finds started false launches UpdateJobCoroutine.
            var alreadyStarted = true
            if (!hashCache.started) {
                synchronized(entries) {
                    if (!hashCache.started) {
                        hashCache.started = true
                        alreadyStarted = false
                    }
                }
            }
            if (!alreadyStarted) {
                if (3 >= Logger2.level) {
                    // The stack trace is taken here on the calling thread, so the logged caller is
                    // this call site and not the launched coroutine.
                    val stackTrace = Thread.currentThread().stackTrace
                    GlobalScope.launch { Logger2.callerInfo(stackTrace).let { (tag, location) -> LogWriter.write(location, ": ", "Start update job", tag) } }
                }
                GlobalScope.launch { UpdateJobCoroutine().run() }
            }
            // This launch happens on every cached result, not only the first one.
            GlobalScope.launch { LocalMediaInfoSetCoroutine() }
        }
        return info
    }

    /** Media shared from another app: each address copied, hashed and prefetched (UriListTraverser). */
    suspend fun queryMedia(uris: List<Uri>, resolver: ContentResolver, context: Context): List<LocalMedia> =
        kotlinx.coroutines.coroutineScope { with(UriListTraverser(uris, resolver, context)) { traverse() } }

    /**
     * Only IMAGE is listed, so this runs one unlimited query per image MIME type. The results are
     * joined type by type, so the full list is not sorted by date across types.
     */
    suspend fun generateLocalImage(resolver: ContentResolver): List<LocalMedia> {
        val types = listOf(MediaType.IMAGE)
        val media: List<LocalMedia>? = withIoContext {
            types.flatMap { mediaType ->
                val mimeTypes = if (mediaType == MediaType.IMAGE) imageMimeTypes else videoMimeTypes
                val uri = contentUriFor(if (mediaType == MediaType.IMAGE) "images" else "videos")
                mimeTypes.flatMap { mimeType ->
                    queryMediaStore(resolver, MediaStoreTraversalConfig(mediaType, mimeType, uri), Int.MAX_VALUE, null, null)
                }
            }
        }
        return media ?: ArrayList()
    }

    /**
     * Produces a hex SHA-256 of at most the first 524288 bytes plus "\n\n" and fileSize. If the
     * stream cannot be opened, it hashes the URI text instead.
     */
    suspend fun getHash(
        resolver: ContentResolver,
        uri: Uri,
        fileSize: Long,
        buffer: ByteArray,
        digest: MessageDigest,
        headerBuffer: ByteArray?
    ): String {
        var totalRead = 0L
        var headerCopied = false
        // The header is zeroed so that bytes left over from an earlier use of this pooled buffer
        // cannot reach format detection.
        headerBuffer?.fill(0)
        val maxHashedBytes = 524288L
        return withDefaultContext {
            // The pooled digest may hold state from an earlier file.
            digest.reset()
            val stream = try {
                resolver.openInputStream(uri)
            } catch (error: IllegalStateException) {
                // Turning this into an IOException makes generateInfo return null.
                throw IOException("#52005 MediaProvider problem caused by corrupted file or OS bug")
            } catch (error: Exception) {
                // The file can't be opened, so the URI itself is hashed instead.
                val uriString = uri.toString()
                digest.update(uriString.toByteArray(Charsets.UTF_8), 0, uriString.length)
                return@withDefaultContext ByteEncodings.toHexString(digest.digest())
            } ?: throw IOException("Cannot open the file")
            stream.use { input ->
                // Only the first maxHashedBytes of the content are hashed, followed by the file size.
                do {
                    val read = input.read(buffer)
                    if (read == -1) break
                    // Only the first non-empty read fills the header, up to the header buffer's
                    // size.
                    if (!headerCopied && read > 0 && headerBuffer != null) {
                        headerCopied = true
                        buffer.copyInto(headerBuffer, 0, 0, minOf(read, headerBuffer.size))
                    }
                    totalRead += read
                    // The last read is cut at the limit. For example, if 500000 bytes were already
                    // read and a 65536-byte read brings the total to 565536, only 65536 − 41248 =
                    // 24288 bytes are hashed.
                    digest.update(buffer, 0, (read - maxOf(0L, totalRead - maxHashedBytes)).toInt())
                } while (totalRead < maxHashedBytes)
                // An empty stream throws FileNotFoundException, which is an IOException, so
                // generateInfo returns null.
                if (totalRead == 0L) throw FileNotFoundException()
                digest.update("\n\n$fileSize".toByteArray(Charsets.UTF_8))
                ByteEncodings.toHexString(digest.digest())
            }
        }
    }

    /**
     * Fetches the duration on first use only, then serves it from the map; 0 means unknown.
     */
    suspend fun getVideoDurationCache(context: Context, uri: Uri): Long {
        if (!videoDurationCache.containsKey(uri)) {
            setVideoDurationCache(context, uri)
        }
        return videoDurationCache[uri] ?: 0L
    }

    /**
     * Takes rows until limit items are kept or the cursor ends. Rows that fail the filters or the
     * start key are skipped and do not count toward limit. selectionIgnored is set when the cursor
     * returns a row the keyset selection should have excluded.
     */
    fun readPageFromCursor(
        cursor: Cursor,
        contentSource: String,
        limit: Int,
        startKey: LocalMediaPageKey.SourceKey?
    ): MediaStoreReadResult {
        val hasRelativePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        val idIdx = cursor.getColumnIndex("_id")
        val widthIdx = cursor.getColumnIndex("width")
        val heightIdx = cursor.getColumnIndex("height")
        val sizeIdx = cursor.getColumnIndex("_size")
        val mimeIdx = cursor.getColumnIndex("mime_type")
        val dateTakenIdx = cursor.getColumnIndex("datetaken")
        val dateModifiedIdx = cursor.getColumnIndex("date_modified")
        val nameIdx = cursor.getColumnIndex("_display_name")
        val pathColumnIdx = cursor.getColumnIndex(if (hasRelativePath) "relative_path" else "_data")
        val contentUri = contentUriFor(contentSource)
        val items = ArrayList<LocalMedia>()
        var selectionIgnored = false
        while (items.size < limit && cursor.moveToNext()) {
            try {
                val mediaStoreId = cursor.getLong(idIdx)
                val rawMimeType = cursor.getString(mimeIdx) ?: continue
                // The MIME type is normalised to image/jpeg for the stored value, but the JPEG
                // limit below tests the raw value.
                val mimeType = if (rawMimeType == "image/jpg") "image/jpeg" else rawMimeType
                val size = cursor.getLong(sizeIdx)
                val width = cursor.getInt(widthIdx)
                val height = cursor.getInt(heightIdx)
                if (size <= 10240L) continue
                if (rawMimeType == "image/jpeg" && (size > 36000000L || width.toLong() * height.toLong() > 268435456L)) continue
                // date_modified is in seconds, so multiplying by 1_000_000 gives microseconds.
                val lastModifiedMicros = cursor.getLong(dateModifiedIdx) * 1_000_000L
                val dateTakenMillis =
                    if (dateTakenIdx >= 0) cursor.getLong(dateTakenIdx)
                    else 0L
                // datetaken is in milliseconds, so 1500 becomes 1_500_000 µs. A missing datetaken
                // column or a 0 value falls back to the modification time.
                val timeTakenMicros = if (dateTakenMillis > 0L) dateTakenMillis * 1000L else lastModifiedMicros
                val displayName = cursor.getString(nameIdx) ?: ""
                val contentId = ContentUris.withAppendedId(contentUri, mediaStoreId)
                val contentUriString = contentId.toString()
                val relativePath = cursor.getString(pathColumnIdx).orEmpty().let {
                    // Before Q, _data is cut to its directory with the trailing slash, so
                    // "/sdcard/DCIM/a.jpg" becomes "/sdcard/DCIM/"; a path with no slash becomes
                    // "".
                    if (hasRelativePath) it else it.substring(0, it.lastIndexOf('/') + 1)
                }
                val media = LocalMedia(
                    Uri.parse(contentUriString),
                    contentUriString,
                    if (mimeType.startsWith("image/")) MediaType.IMAGE else MediaType.VIDEO,
                    mimeType,
                    width,
                    height,
                    buildMediaKey(mediaStoreId.toString(), timeTakenMicros, lastModifiedMicros, size),
                    size,
                    "",
                    timeTakenMicros,
                    lastModifiedMicros,
                    displayName,
                    relativePath,
                    tags = emptyList(),
                    mediaStoreId = mediaStoreId,
                )
                if (startKey != null) {
                    // Converting back to milliseconds puts the time in the same unit as
                    // sortTimeMillis and the SQL CASE expression.
                    val takenAtMillis = media.timeTakenMicros / 1000L
                    val beforeStartKey = takenAtMillis < startKey.sortTimeMillis ||
                        (takenAtMillis == startKey.sortTimeMillis && media.mediaStoreId < startKey.mediaStoreId)
                    if (!beforeStartKey) {
                        selectionIgnored = true
                        continue
                    }
                }
                items.add(media)
            } catch (error: IllegalStateException) {
                error.printStackTrace()
            }
        }
        return MediaStoreReadResult(items, selectionIgnored)
    }

    suspend fun releaseHashBuffers(buffers: HashBuffers) {
        // This makes the set available to the next waiting receive in generateInfo.
        bufferPool.send(buffers)
    }

    suspend fun setVideoDurationCache(context: Context, uri: Uri) {
        videoDurationCache[uri] = MediaMetadataUtils.getVideoDuration(context, uri) ?: 0L
    }

    class ScanState {
        var sourceIndex: Int = 0
        var sourcePageIndex: Int = 0
        var lastKeyTime: Long = Long.MIN_VALUE
        var lastKeyId: Long = Long.MIN_VALUE
        var contentSourceLabel: String? = null
    }

    data class MediaStoreTraversalConfig(
        val type: MediaType,
        val mimeType: String,
        val uri: Uri
    )

    /**
     * Holds the selection string and its arguments, in "?" order, ready for ContentResolver.query.
     */
    data class MediaStoreQuery(
        val selection: String,
        val selectionArgs: List<String>
    )

    data class SourcePage(
        val source: String,
        val startKey: LocalMediaPageKey.SourceKey?,
        val hasMore: Boolean,
        val items: List<LocalMedia>
    )

    /**
     * The items, plus a flag for whether the cursor returned rows outside the start key's range.
     */
    data class MediaStoreReadResult(
        val items: List<LocalMedia>,
        val selectionIgnored: Boolean
    )

    /**
     * One working set for a single hash: a 64 KiB read buffer, a SHA-256 digest and a 64 KiB
     * header copy for format detection.
     */
    class HashBuffers(
        val buffer: ByteArray = ByteArray(65536),
        val digest: MessageDigest = MessageDigest.getInstance("SHA256"),
        val headerBuffer: ByteArray = ByteArray(65536),
    )
}
