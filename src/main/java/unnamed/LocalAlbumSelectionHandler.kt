/*
 * Applies selection changes reported by a MultiSelectRecyclerView to the local media items in
 * LocalAlbumActivity's adapter.
 */
package unnamed

import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.util.view.MultiSelectRecyclerView

class LocalAlbumSelectionHandler(
    private val albumActivity: LocalAlbumActivity,
    private val recyclerView: MultiSelectRecyclerView
) {

    /**
     * The arguments are untyped and are cast directly, so a wrong type throws ClassCastException.
     */
    fun onSelectionChanged(selected: Any?, index: Any?, adapterPos: Any?) {
        val sel = selected as Boolean
        val myindex = (index as Number).toInt()
        (adapterPos as Number).toInt()
        if (albumActivity.multiSelected) {
            with(recyclerView.adapter as LocalMediaAdapter) {
                val item = getItem(myindex)
                if (item?.type == ItemType.LOCAL_MEDIA) {
                    val localMediaItem = item as LocalMediaItem
                    // Only selectable media items whose selection state actually differs are
                    // changed.
                    if (localMediaItem.data.isSelectable && sel != localMediaItem.selected) {
                        // The activity's multi-select flag takes whatever setItemSelected returns.
                        albumActivity.multiSelected = setItemSelected(myindex, localMediaItem, sel)
                    }
                }
            }
        } else {
            recyclerView.exitMultiSelect()
        }
    }
}
