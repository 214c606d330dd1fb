/*
 * Builds one page of the local album. MediaStore images and videos are queried separately, newest
 * first, and pageSize + 1 rows are read from each. The two lists are merged by time and id, and
 * only pageSize items are kept. The next-page key is the oldest kept item, written as the resume
 * point for both sources. That key is returned only when a source or the merge has more items.
 * SourceResult holds each source's items and whether that source overflowed.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import com.netease.boo.model.LocalMedia

suspend fun LocalMediaRepository.generateLocalMediaPage(
    resolver: ContentResolver,
    params: SourceFilter,
    lastPage: LocalMediaPageKey?,
    pageSize: Int
): LocalMediaPage {
    // On the first page there is no previous key, so both source keys are null when passed to
    // buildQuery.
    val imageKey = lastPage?.sourceKeys?.find { it.source == "images" }
    val videoKey = lastPage?.sourceKeys?.find { it.source == "videos" }
    val imageQuery = buildQuery(params, imageMimeTypes, imageKey)
    val videoQuery = buildQuery(params, videoMimeTypes, videoKey)

    fun generateSource(
        source: String, uri: Uri, sortOrder: String, query: LocalMediaRepository.MediaStoreQuery, key: LocalMediaPageKey.SourceKey?
    ): SourceResult {
        // One extra row is read to tell whether this source has more items
        val result = resolver.query(
            uri, projection(), query.selection, query.selectionArgs.toTypedArray(), sortOrder
        )?.use { cursor ->
            readPageFromCursor(cursor, source, pageSize + 1, key)
        } ?: LocalMediaRepository.MediaStoreReadResult(emptyList(), false)
        val items = result.items
        // For example, with pageSize 20 and 21 rows read, hasMore is true and 20 items are
        // returned.
        return SourceResult(source, key, items.size > pageSize, items.take(pageSize))
    }

    val sources = listOf(
        Triple("images", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageQuery),
        Triple("videos", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoQuery)
    )

    val results = sources.map { (source, uri, query) ->
        val key = if (source == "images") imageKey else videoKey
        // Rows with no datetaken fall back to date_modified, which is in seconds, scaled by 1000;
        // the _id breaks ties.
        generateSource(source, uri, "CASE WHEN datetaken > 0 THEN datetaken ELSE date_modified * 1000 END DESC, _id DESC", query, key)
    }

    val combined = results.flatMap { it.items }
        .sortedWith(compareByDescending<LocalMedia> { it.timeTakenMicros / 1000 }.thenByDescending { it.mediaStoreId })
    // For example, if each source returns 20 items with pageSize 20, the merge has 40, so hasMore
    // is true even when neither source overflowed.
    val hasMore = results.any { it.hasMore } || combined.size > pageSize
    val trimmed = combined.take(pageSize)
    return LocalMediaPage(
        trimmed,
        if (trimmed.isEmpty()) null else trimmed.sortedWith(compareBy<LocalMedia> { it.timeTakenMicros / 1000 }.thenBy { it.mediaStoreId }).first().let {
            LocalMediaPageKey(
                it.timeTakenMicros / 1000,
                it.mediaStoreId,
                listOf("images", "videos").map { source ->
                    LocalMediaPageKey.SourceKey(source, it.timeTakenMicros / 1000, it.mediaStoreId)
                }
            )
        }.takeIf { hasMore }
    )
}

/** One MediaStore source's part of a local album page: its items, and whether it has more. */
class SourceResult(val source: String, val key: LocalMediaPageKey.SourceKey?, val hasMore: Boolean, val items: List<LocalMedia>)
