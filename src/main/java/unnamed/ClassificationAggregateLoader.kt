/*
 * Runs an album classification query and hands the result to LocalAlbumActivity. Inputs are read
 * inside withIoContext, AlbumAggregate.query runs inside a nested withDefaultContext, and its
 * result comes back out through both blocks to update the activity.
 */
package unnamed

import com.netease.boo.ui.LocalAlbumActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 异步任务：查询并聚合相册分类数据
 */
class ClassificationAggregateLoader(private val activity: LocalAlbumActivity) {
    suspend fun CoroutineScope.load() {
        try {
            val data = withIoContext {
                val repository = LocalMediaRepository.instance
                val contentResolver = activity.contentResolver
                val recentThreshold = activity.recentThreshold

                withDefaultContext {
                    val aggregate = AlbumAggregate(recentThreshold, repository, contentResolver)
                    aggregate.query()
                }
            }

            // A destroyed activity or a totalCount of zero leaves the list untouched, while the
            // finally block clears isClassificationExpanded in every case, even when the query
            // throws.
            if (!activity.isDestroyed && data.totalCount > 0) {
                activity.isOverviewVisible = true
                activity.updateAlbumList(data)
            }
        } finally {
            // 更新状态
            activity.isClassificationExpanded = false
        }
    }

}
