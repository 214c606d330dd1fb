/*
 * Builds poster items from a possibly null poster list and passes them to the adapter.
 */
package unnamed

import com.netease.boo.model.server.timeposter.TimePoster

internal suspend fun loadMonthlyPosterItems(timePosters: List<TimePoster>?, adapter: TimePosterAdapter) {
    val posterItems = TimePosterUtil.generatePosterItems(timePosters)
    adapter.updateItems(posterItems)
}
