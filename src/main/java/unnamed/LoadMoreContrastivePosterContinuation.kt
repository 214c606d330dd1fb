/*
 * Builds poster items from a possibly null list of contrastive time posters with TimePosterUtil
 * and gives them to the adapter.
 */
package unnamed

import com.netease.boo.model.server.timeposter.TimePoster

suspend fun loadMoreContrastivePosterContinuation(
    contrastivePoster: List<TimePoster>?,
    adapter: TimePosterAdapter
) {
    val posterItems = TimePosterUtil.generatePosterItems(contrastivePoster)
    adapter.updateItems(posterItems)
}
