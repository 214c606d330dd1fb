/*
 * After a 200 ms pause, records the media at index as the fragment's scroll position for its
 * current child.
 */
package unnamed

import com.netease.boo.model.Media
import kotlinx.coroutines.delay

suspend fun openWidgetImage(
    fragment: AlbumFragment2,
    mediaList: List<Media>,
    index: Int,
) {
    delay(200L)
    val media = mediaList[index]
    fragment.rememberScrollPosition(media, 0, fragment.currentChild.id)
}
