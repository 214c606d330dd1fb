package unnamed

import com.netease.boo.model.Media
import com.netease.boo.model.MediaType

/** A page of the search results that follows the result screen's batch mode and selection. */
interface SelectionListener {
    /** Select all (or none) of [mediaType], or of every type when it is null. */
    fun onSelectionChanged(selected: Boolean, mediaType: MediaType?)

    fun onSelectionChanged(media: Media, selected: Boolean)

    fun onBatchModeChanged(enabled: Boolean)
}
