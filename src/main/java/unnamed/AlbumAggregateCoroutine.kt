/*
 * Scans images and then videos through the ContentResolver and groups every row by album folder.
 * Each album's ScanState counts its rows, counts those modified since the cutoff, and keeps its
 * newest row by capture time, with id as the tie-break. Albums are then ordered newest first and
 * become LocalAlbumIndex entries whose cover is that newest row's content URI. The aggregate also
 * carries the total and recent counts and the first album's cover.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.netease.boo.model.ListFilter

internal fun buildAlbumAggregate(
    sinceMillis: Long,
    contentResolver: ContentResolver
): LocalAlbumAggregate {
    // date_modified is stored in seconds
    val sinceSeconds = sinceMillis / 1000L
    // Keyed by album path, with one ScanState per album shared by the image pass and the video
    // pass.
    val stateMap = LinkedHashMap<String, LocalMediaRepository.ScanState>()
    var totalCount = 0
    var recentCount = 0

    listOf(
        "images" to LocalMediaRepository.imageMimeTypes,
        "videos" to LocalMediaRepository.videoMimeTypes
    ).forEach { (source, mimeTypes) ->
        val query = LocalMediaRepository.buildQuery(SourceFilter(), mimeTypes, null)
        contentResolver.query(
            LocalMediaRepository.contentUriFor(source),
            LocalMediaRepository.projection(),
            query.selection,
            query.selectionArgs.toTypedArray(),
            "CASE WHEN datetaken > 0 THEN datetaken ELSE date_modified * 1000 END DESC, _id DESC"
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            val dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
            val dateModifiedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            // The path column depends on the Android version, so the album key below is read from
            // whichever column this is.
            val pathIndex = cursor.getColumnIndex(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "relative_path" else "_data"
            )
            while (cursor.moveToNext()) {
                val albumKey = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cursor.getString(pathIndex).orEmpty()
                } else {
                    // Keeps the folder with its trailing slash, so "/sdcard/DCIM/a.jpg" gives
                    // "/sdcard/DCIM/"; a null path or one with no slash gives an empty key.
                    cursor.getString(pathIndex).orEmpty().let { path ->
                        path.substring(0, path.lastIndexOf('/') + 1)
                    }
                }
                val id = cursor.getLong(idIndex)
                val dateTaken = cursor.getLong(dateTakenIndex)
                val dateModified = cursor.getLong(dateModifiedIndex)
                // Same rule as the query's sort order: a dateTaken of 0 with a dateModified of
                // 1200 seconds gives 1,200,000 ms.
                val dateMillis = if (dateTaken > 0L) dateTaken else dateModified * 1000L
                // Compared in whole seconds, so a sinceMillis of 5,999 counts rows modified at
                // second 5 or later.
                val isRecent = dateModified >= sinceSeconds
                val state = stateMap.getOrPut(albumKey) { LocalMediaRepository.ScanState() }
                state.sourceIndex++
                if (isRecent) {
                    state.sourcePageIndex++
                }
                // MIN_VALUE is treated as no row yet. Otherwise the later time wins and equal
                // times go to the larger id, across both passes, so a video can become the cover
                // of a folder that also holds images.
                if (state.lastKeyTime == java.lang.Long.MIN_VALUE ||
                    dateMillis > state.lastKeyTime ||
                    (dateMillis == state.lastKeyTime && id > state.lastKeyId)
                ) {
                    state.lastKeyTime = dateMillis
                    state.lastKeyId = id
                    state.contentSourceLabel = source
                }
                totalCount++
                if (isRecent) {
                    recentCount++
                }
            }
        }
    }

    // Newest album first by its cover's time, then by its cover's id.
    val albums = stateMap.entries
        .sortedWith(
            compareByDescending<Map.Entry<String, LocalMediaRepository.ScanState>> { it.value.lastKeyTime }
                .thenByDescending { it.value.lastKeyId }
        )
        .map { (path, state) ->
            LocalAlbumIndex(
                ContentUris.withAppendedId(
                    LocalMediaRepository.contentUriFor(state.contentSourceLabel!!),
                    state.lastKeyId
                ),
                path,
                state.sourceIndex,
                false,
                ListFilter.OTHER
            )
        }

    // With no rows at all the list is empty and the cover falls back to Uri.EMPTY.
    return LocalAlbumAggregate(
        totalCount,
        recentCount,
        albums.firstOrNull()?.firstMediaUri ?: Uri.EMPTY,
        albums
    )
}
