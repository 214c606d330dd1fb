/*
 * Reads MediaStore items of one MIME type, split across concurrent queries when there are many. A
 * first cursor holds only ids in ascending order. Small sets go to a single queryPage call. Large
 * ones are cut into id ranges, each fetched by its own async queryPage, and the parts are joined
 * in range order.
 */
package unnamed

import android.content.ContentResolver
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class MediaTraverseCoroutine(
    private val resolver: ContentResolver,
    private val query: LocalMediaRepository.MediaStoreTraversalConfig
) {
    suspend fun CoroutineScope.traverse(): ArrayList<LocalMediaRepository.Result>? {
        // 数据量较大时按 _id 切分成 7 段，各段并发查询后再合并
        val (count, positionPairs) = resolver.query(
            query.uri,
            arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.MIME_TYPE} = ?",
            arrayOf(query.mimeType),
            "${MediaStore.MediaColumns._ID} ASC"
        )?.use {
            // A null cursor makes the whole traversal return null.
            val count = it.count
            val idIndex = it.getColumnIndex(MediaStore.MediaColumns._ID)
            var previousId: Long? = null
            // Above 1000 rows the ids are split into ranges. With segmentCount 7, ids are sampled
            // at positions offset, 2*offset, …, 6*offset.
            val positionPairs = if (count > 1000) {
                val segmentCount = 7
                val offset =
                    LocalMediaRepository.instance.calcPageOffset(count, segmentCount, null)
                val positionPairs = mutableListOf<Pair<Long?, Long>>()
                for (i in 1 until segmentCount) {
                    val positionPair = if (!it.moveToPosition(i * offset)) {
                        null
                    } else {
                        val id = it.getLong(idIndex)
                        // Each range runs from the previous sampled id to the current one, so the
                        // first range has a null head. A position the cursor cannot reach adds no
                        // pair and leaves previousId unchanged, so the next range widens to cover
                        // the gap.
                        val range = previousId to id
                        previousId = id
                        range
                    }
                    positionPair?.let { pair -> positionPairs += pair }
                }
                val dst = positionPairs.toMutableList()
                run tail@{
                    if (!it.moveToLast()) {
                        return@tail
                    }
                    val id = it.getLong(idIndex)
                    // The tail is the last id plus one, so the final range's upper bound lies past
                    // every id in the cursor.
                    val tailRange = previousId to id + 1
                    dst.add(tailRange)
                }
                dst
            } else {
                null
            }
            count to positionPairs
        } ?: return null

        // At 1000 rows or fewer a single page with null bounds and the full count is fetched.
        positionPairs ?: return LocalMediaRepository.instance.queryPage(resolver, query, count, null, null)

        val deferredList = mutableListOf<Deferred<ArrayList<LocalMediaRepository.Result>?>>()
        positionPairs.forEachIndexed { index, (head, tail) ->
            val offset = LocalMediaRepository.instance.calcPageOffset(count, 7, index)
            val job = async { LocalMediaRepository.instance.queryPage(resolver, query, offset, head, tail) }
            deferredList += job
        }
        val dst = ArrayList<LocalMediaRepository.Result>(count)
        // Awaiting in list order keeps the segments in ascending id order. A segment that returns
        // null is skipped.
        deferredList.forEach { job ->
            val mediaArray = job.await()
            if (mediaArray != null) {
                dst += mediaArray
            }
        }
        return dst
    }
}
