/*
 * Supplies home-screen widget images per user and widget id, caching a fetched image list in
 * AppPreferences and rotating through it on each call. When no cached source exists, or it has
 * already served 10 images, it fetches fresh media using the widget's stored configure, creating
 * and saving a default one if none is stored. The configures and the data sources are two separate
 * preference maps, each guarded by its own lock. putEntry and filterByIds build new copies of a
 * map that are then written back whole.
 */
package unnamed

import android.content.Context
import com.netease.boo.widget.model.WidgetConfigure
import com.netease.boo.widget.model.WidgetDataSource
import com.netease.boo.widget.model.WidgetImageData
import com.netease.qin.R

object WidgetDataRepository {

    /**
     * Each read-modify-write of appWidgetsConfigures happens under configureLock, and each one of
     * appWidgetsDataSources under dataSourceLock, so two callers in this object cannot interleave
     * a read and a write on the same map.
     */
    private val configureLock = Any()
    private val dataSourceLock = Any()

    fun applyIdFilter(ids: IntArray?, userId: String?) {
        synchronized(dataSourceLock) {
            // A null ids array stores null, dropping every data source. Otherwise, the listed
            // widget ids are removed as filterByIds decides.
            AppPreferences.appWidgetsDataSources = ids?.let { filterByIds(userId, it, AppPreferences.appWidgetsDataSources) }
        }
    }

    suspend fun getWidgetData(context: Context, userId: String, widgetId: Int): WidgetDataResult {
        val source = synchronized(dataSourceLock) {
            AppPreferences.appWidgetsDataSources
                ?.get(userId)
                ?.find { it.widgetId == widgetId }
        }
        // The cache serves refreshTimes 0 through 9. For example, a source at 9 serves one more
        // image and is stored as 10, so the next call refetches.
        if (source != null && source.refreshTimes < 10) {
            return nextImage(userId, widgetId, source)
        } else {
            // saveConfigure takes configureLock again inside this block, which works because JVM
            // monitors are reentrant.
            val configure = synchronized(configureLock) {
                AppPreferences.appWidgetsConfigures
                    ?.get(userId)
                    ?.find { it.widgetId == widgetId }
                    ?: WidgetConfigure(widgetId).also { saveConfigure(userId, widgetId, it) }
            }

            // The network call runs outside both locks, so a slow request does not block other
            // widget reads or writes.
            val response = WidgetService.api.getWidgets(configure.childIds)
            val payload = response.body()
            if (response.isSuccessful && payload != null) {
                val medias = payload.data.medias

                // A null or empty media list returns Fail and leaves the stored data source
                // unchanged.
                return if (medias.isNullOrEmpty()) {
                    WidgetDataResult.Fail(context.getString(R.string.appwidget_no_image))
                } else {
                    val images = medias.map {
                        WidgetImageData(
                            it.childInfo.childId,
                            it.childInfo.childName,
                            DateFormatter.formatAge(
                                it.shootTimeLocalMicro / 1000,
                                it.childInfo.birthMicro / 1000,
                                false,
                                true,
                                it.childInfo.albumType
                            ),
                            it.id,
                            it.url,
                            it.urlToken,
                            it.faceRegion,
                            it.description
                        )
                    }

                    // A new source starts at 0, so the first image is served now and the counter
                    // is stored as 1.
                    nextImage(userId, widgetId, WidgetDataSource(widgetId, 0, images))
                }
            } else {
                // A 401 gives the not-logged-in message. Any other failure, including a successful
                // response with a null body, gives the load-failed message.
                return WidgetDataResult.Fail(
                    if (response.code() == 401) {
                        context.getString(R.string.appwidget_no_logged)
                    } else {
                        context.getString(R.string.appwidget_load_fail)
                    }
                )
            }
        }
    }

    // only for data source
    fun <T: WidgetIdHolder> filterByIds(userId: String?, ids: IntArray, map: Map<String, List<T>>?): Map<String, List<T>>? {
        // A null or empty map returns null. A userId missing from the map returns the original map
        // unchanged. A null userId filters every user's list.
        val resultMap = map?.toMutableMap() ?: return null
        if (resultMap.keys.isEmpty()) {
            return null
        } else {
            val userIds = if (userId != null) {
                if (resultMap.containsKey(userId)) {
                    listOf(userId)
                } else {
                    return map
                }
            } else {
                resultMap.keys
            }

            userIds.forEach {
                // The key is present because userIds comes either from resultMap's keys or from a
                // checked containsKey.
                val oldList = resultMap[it]!!
                resultMap[it] = oldList.toMutableList().apply {
                    removeAll { it.widgetId in ids }
                }
            }

            return resultMap
        }
    }

    /**
     * Copies the map and replaces any item with the same widgetId in the user's list, keeping the
     * list sorted by widgetId. For example, ids [2, 5] plus 3 becomes [2, 3, 5].
     */
    fun <T : WidgetIdHolder> putEntry(userId: String, widgetId: Int, map: Map<String, List<T>>?, item: T): Map<String, List<T>> {
        return (map?.toMutableMap() ?: linkedMapOf<String, List<T>>()).apply {
            put(
                userId,
                getOrElse(userId) { emptyList() }.toMutableList().apply {
                    removeAll { it.widgetId == widgetId }
                    add(item)

                    if (size > 1) {
                        sortBy { it.widgetId }
                    }
                }
            )
        }
    }

    fun saveConfigure(userId: String, widgetId: Int, configure: WidgetConfigure) {
        synchronized(configureLock) {
            AppPreferences.appWidgetsConfigures = putEntry(userId, widgetId, AppPreferences.appWidgetsConfigures, configure)
        }
    }

    fun nextImage(userId: String, widgetId: Int, source: WidgetDataSource): WidgetDataResult.Success {
        // The index wraps around the list: with size 4 and refreshTimes 6, index 2 is served. The
        // list must be non-empty, because a size of 0 makes the modulo throw ArithmeticException.
        val image = source.list[source.refreshTimes % source.list.size]

        val newSource = WidgetDataSource(widgetId, source.refreshTimes + 1, source.list)

        // Only the incremented counter is written back; the image list itself is reused unchanged.
        synchronized(dataSourceLock) {
            AppPreferences.appWidgetsDataSources = putEntry(userId, widgetId, AppPreferences.appWidgetsDataSources, newSource)
        }

        return WidgetDataResult.Success(image)
    }

    /**
     * A load gives either an image for the widget or a user-facing reason string.
     */
    sealed class WidgetDataResult {

        data class Success(val data: WidgetImageData): WidgetDataResult()
        data class Fail(val reason: String): WidgetDataResult()
    }

}
