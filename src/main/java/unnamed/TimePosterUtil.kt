/*
 * Turns server TimePoster records into TimePosterItem instances by loading each poster's template,
 * media and children from TimePosterRepository and passing them to PosterElementBuilder. Children
 * are fetched before switching to the IO context, and template lookup and element building run
 * inside it. The list variant syncs media for all posters up front and then reads cached media per
 * poster, while the single variant fetches media directly.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.model.server.timeposter.TimePoster

object TimePosterUtil {

    /**
     * 从一个poster对象生成对应的时光海报实例
     * 需要在自行决定的时机调用
     */
    suspend fun generatePosterItem(poster: TimePoster?): TimePosterItem? {
        if (poster == null) return null
        var item: TimePosterItem? = null
        // The single poster is wrapped in a one-element list to reuse the same children lookup as
        // the list variant.
        val children = TimePosterRepository.getPosterChildrenByMedia(listOf(poster))
        withIoContext {
            val template = TimePosterRepository.getPosterTemplate(poster.templateId)
            val media = TimePosterRepository.getPosterMedia(poster)
            // Without a synced template no item is built, and null is returned.
            if (template != null) {
                val elementList = PosterElementBuilder.buildElements(poster, template, children, media)
                item = TimePosterItem(null, poster, template, elementList, 1)
            }
        }
        return item
    }

    /**
     * 从一个poster列表对象生成对应的时光海报实例列表
     * 需要在自行决定的时机调用
     */
    suspend fun generatePosterItems(posterList: List<TimePoster>?): List<TimePosterItem>? {
        // Null input yields null, and an empty list yields an empty result without any repository
        // call.
        if (posterList == null) return null

        if (posterList.isEmpty()) return emptyList()

        // Runs before the loop because each poster's media is then read through
        // getCachedPosterMedia.
        TimePosterRepository.posterMediaSync(posterList)
        val list = mutableListOf<TimePosterItem>()
        val children = TimePosterRepository.getPosterChildrenByMedia(posterList)
        withIoContext {
            posterList.forEach { poster ->
                val template = TimePosterRepository.getPosterTemplate(poster.templateId)
                val media = TimePosterRepository.getCachedPosterMedia(poster)
                // Posters without a synced template are skipped, so the result can be shorter than
                // the input.
                if (template != null) {
                    val elementList = PosterElementBuilder.buildElements(poster, template, children, media)
                    list.add(TimePosterItem(null, poster, template, elementList, 1))
                }
            }
        }
        return list
    }
}
