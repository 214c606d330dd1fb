package unnamed

import com.netease.boo.ui.adapter.localAlbum.ItemType
import com.netease.boo.ui.adapter.localAlbum.LocalAlbumAdapter
import unnamed.LocalMediaItem
import com.netease.boo.util.view.MultiSelectRecyclerView

// Called while dragging across the list; selects or deselects the local media item under the finger.
fun LocalAlbumActivity.selectAction(view: MultiSelectRecyclerView): (Boolean, Int, Int) -> Unit = { isSelect, position, _ ->
    if (!isSelectionMode) {
        // Once selection mode has ended, the drag gesture is stopped as well.
        view.exitMultiSelect()
    } else {
        val adapter = view.adapter as LocalAlbumAdapter
        val item = adapter.getItem(position)
        if (item != null && item.type == ItemType.LOCAL_MEDIA) {
            val localMediaItem = item as LocalMediaItem
            if (localMediaItem.data.selectable) {
                // The item is only updated when its state changes, so dragging back and forth over
                // the same item does nothing extra.
                if (isSelect != localMediaItem.selected) {
                    // The adapter's return value decides whether selection mode continues.
                    isSelectionMode = adapter.setItemSelected(position, localMediaItem, isSelect)
                }
            }
        }
    }
}
