/*
 * Builds the drag-selection callback for a multi-select list of local media, ignoring the
 * callback's third argument. If multi-select is off, the callback leaves the mode; otherwise it
 * sets the selectable media item at the given position to the requested state.
 */
package unnamed

import com.netease.boo.ui.LocalAlbumActivity

import unnamed.ItemType
import unnamed.LocalMediaAdapter
import unnamed.LocalMediaItem
import com.netease.boo.util.view.MultiSelectRecyclerView

// Called while dragging across the list; selects or deselects the local media item under the finger.
fun LocalAlbumActivity.selectAction(view: MultiSelectRecyclerView): (Boolean, Int, Int) -> Unit = { isSelect, position, _ ->
    if (!multiSelected) {
        view.exitMultiSelect()
    } else {
        val adapter = view.adapter as LocalMediaAdapter
        val item = adapter.getItem(position)
        // Missing items and rows that are not local media are skipped.
        if (item != null && item.type == ItemType.LOCAL_MEDIA) {
            val localMediaItem = item as LocalMediaItem
            if (localMediaItem.data.isSelectable) {
                // The adapter is called only when the state actually changes, and its return value
                // replaces multiSelected, so a deselect can end multi-select.
                if (isSelect != localMediaItem.selected) {
                    multiSelected = adapter.setItemSelected(position, localMediaItem, isSelect)
                }
            }
        }
    }
}
