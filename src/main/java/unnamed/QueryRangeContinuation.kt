/*
 * Reads one MIME type's rows from a MediaStore collection, optionally limited to an id range, and
 * turns each row into a LocalMedia. The column set depends on the API level. From Android 10 it
 * reads DATE_TAKEN and RELATIVE_PATH; before that it reads the full DATA path, which is cut down
 * to its folder. Rows of 10 KB or less, oversized JPEGs and rows whose reads throw
 * IllegalStateException are dropped. The rest keep cursor order, with times in microseconds.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.netease.boo.model.LocalMedia

/**
 * minId is inclusive and maxId exclusive, and either may be null to leave that side open. capacity
 * only sizes the result list up front.
 */
internal class QueryRangeContinuation(
    private val taskInfo: LocalMediaRepository.MediaStoreTraversalConfig,
    private val minId: Long?,
    private val maxId: Long?,
    private val resolver: ContentResolver,
    private val capacity: Int
) {
    /**
     * Returns null when the resolver gives no cursor, and an empty list when no row passes the
     * filters.
     */
    fun invoke(): List<LocalMedia>? {
        val version = Build.VERSION.SDK_INT
        val isAtLeastSdk29 = version >= Build.VERSION_CODES.Q

        val projection = if (isAtLeastSdk29) {
            arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH
            )
        } else {
            arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA
            )
        }
        // Placeholders and arguments must stay in the same order: mime type, then minId, then
        // maxId. For example, minId 100 and maxId 200 give "mime_type = ? AND _id >= ? AND _id <
        // ?" with arguments [mimeType, "100", "200"].
        var selection = if (minId != null) {
            MediaStore.MediaColumns.MIME_TYPE + " = ? AND " + MediaStore.MediaColumns._ID + " >= ?"
        } else {
            MediaStore.MediaColumns.MIME_TYPE + " = ?"
        }
        if (maxId != null) {
            selection = selection + " AND " + MediaStore.MediaColumns._ID + " < ?"
        }
        val cursor = resolver.query(
            taskInfo.uri,
            projection,
            selection,
            mutableListOf<String>().apply {
                add(taskInfo.mimeType)
                minId?.let { add(it.toString()) }
                maxId?.let { add(it.toString()) }
            }.toTypedArray(),
            null
        ) ?: return null
        // use closes the cursor when the block ends, including when it throws.
        return cursor.use { c ->
            val mediaIdColumnIndex = c.getColumnIndex(MediaStore.MediaColumns._ID)
            val widthColumnIndex = c.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            val heightColumnIndex = c.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            val sizeColumnIndex = c.getColumnIndex(MediaStore.MediaColumns.SIZE)
            @Suppress("DEPRECATION")
            val dateColumnIndex = if (!isAtLeastSdk29) null else c.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
            val dateModifiedColumnIndex = c.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            val displayNameColumnIndex = c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val pathColumnIndex: Int = if (isAtLeastSdk29) {
                c.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
            } else {
                c.getColumnIndex(MediaStore.MediaColumns.DATA)
            }
            val list = ArrayList<LocalMedia>(capacity)
            val filteredTaskUrl = taskInfo.uri.toString().let { s ->
                if ((s.isNotEmpty()) && (s[s.lastIndex].equals('/', ignoreCase = false))) {
                    s
                } else {
                    s.plus('/')
                }
            }
            while (c.moveToNext()) {
                try {
                    val mediaId = c.getLong(mediaIdColumnIndex).toString()
                    // seconds scaled to microseconds
                    val lastModificationTime = c.getLong(dateModifiedColumnIndex) * 1000000L
                    // DATE_TAKEN is in milliseconds, so multiplying by 1000 gives microseconds,
                    // the same unit as lastModificationTime. Values of 0 or less become null, and
                    // so does every value below Android 10.
                    val dateTaken: Long? = dateColumnIndex?.let {
                        c.getLong(dateColumnIndex).takeIf { l -> l > 0L }?.let { l -> l * 1000L }
                    }
                    val displayName = c.getString(displayNameColumnIndex) ?: ""
                    var folderPath = ""
                    val size: Long = c.getLong(sizeColumnIndex)
                    // skip files of 10 KB or less
                    if (size <= 10240L) {
                        continue
                    }
                    val w = c.getInt(widthColumnIndex)
                    val h = c.getInt(heightColumnIndex)
                    // skip oversized JPEG images
                    if (taskInfo.mimeType == "image/jpeg") {
                        if ((size > 36000000L) || ((w * h) > 268435456)) {
                            continue
                        }
                    }
                    val uriString = filteredTaskUrl.plus(
                        mediaId
                    )
                    val uri = Uri.parse(uriString)
                    c.getString(pathColumnIndex)?.let {
                        folderPath = it
                    }
                    if (!isAtLeastSdk29) {
                        // keep only the directory part of the file path, including the trailing slash
                        val index = folderPath.indexOfLast { it == '/' }
                        // With no slash, index is -1 and the path becomes empty.
                        folderPath = (folderPath.subSequence(
                            0,
                            index + 1
                        )).toString()
                    }
                    // "image/jpg" is stored as "image/jpeg"; other types pass through unchanged.
                    val tmpMimeType =
                        if (taskInfo.mimeType == "image/jpg") "image/jpeg" else taskInfo.mimeType
                    // Passes the id, the taken date (null when absent), the modification time and
                    // the size.
                    val key = LocalMediaRepository.cacheKey(
                        mediaId,
                        dateTaken,
                        lastModificationTime,
                        size
                    )
                    // Display time prefers the taken date and falls back to the modification time.
                    val displayTime = dateTaken ?: lastModificationTime
                    val media = LocalMedia(
                        uri,
                        uriString,
                        taskInfo.type,
                        tmpMimeType,
                        w,
                        h,
                        key,
                        size,
                        "",
                        displayTime,
                        lastModificationTime,
                        displayName,
                        folderPath,
                        tags = emptyList()
                    )
                    list.add(media)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
            list
        }
    }
}
