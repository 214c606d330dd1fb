/*
 * When invoked with a position and an item, turns on multi-select mode in the activity, records
 * the start position and sets the action to the inverse of the item's current selection, then
 * applies that toggle through the adapter.
 */
package unnamed

import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.util.view.MultiSelectRecyclerView

class LocalAlbumSelectAction(private val activity: LocalAlbumActivity, private val multiSelectView: MultiSelectRecyclerView) : Function2<Int, LocalMediaItem, Unit> {
    override fun invoke(position: Int, localMediaItem: LocalMediaItem) {
        activity.multiSelected = true
        multiSelectView.multiSelectStartPosition = position
        multiSelectView.multiSelectAction = !localMediaItem.selected
        multiSelectView.multiSelectState = "multi_select_normal"
        (this.multiSelectView.adapter as LocalMediaAdapter).setItemSelected(position, localMediaItem, !localMediaItem.selected)
    }
}
