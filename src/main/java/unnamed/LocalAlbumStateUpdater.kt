/*
 * Writes the selection state of a run of local media items back into the overview list, where each
 * selection row stores one state char per tile in its name. The first item's mapping offset plus
 * the given position picks the starting row. Each item's tile position picks the char it rewrites.
 * Rows are rebuilt in order, and the walk moves to the next selection row once the last char of a
 * name is written. The adapter is then told to re-bind every row the walk touched.
 */
package unnamed

import com.netease.qin.R

import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.LocalAlbumActivity

internal class LocalAlbumStateUpdater(private val activity: LocalAlbumActivity) : Function2<Int, List<LocalMediaItem>, Unit> {
    override fun invoke(position: Int, items: List<LocalMediaItem>) {
        activity.updateUploadButton()
        val recyclerView = activity.findViewById<RecyclerView>(R.id.albumOverviewRecyclerView)
        val adapter = recyclerView.adapter as OverviewAdapter
        items.firstOrNull()?.let {
            // Only the first item's offset anchors the run; later items are placed by their tile
            // positions and by the row changes below.
            val offset = it.overviewMappingOffset!!
            val startPosition = offset + position
            if (startPosition < 0 || startPosition >= adapter.items.size || adapter.items[startPosition] !is MediaSelection) {
                return@let
            }
            val newStateBuilder = StringBuilder()
            var indexOnTileView: Int

            var updateUntilPosition = startPosition
            var selectionItem: MediaSelection
            for (sbIndex in items.indices) {
                indexOnTileView = items[sbIndex].posOnTileView!!
                selectionItem = adapter.items[updateUntilPosition] as MediaSelection
                val nameLength = selectionItem.name.length
                // A run that starts mid-name first copies the chars before its first tile
                // unchanged, e.g. starting at tile 2 of "0110" keeps "01".
                if (indexOnTileView != 0 && newStateBuilder.length == 0) {
                    newStateBuilder.append(selectionItem.name.substring(0, indexOnTileView))
                }
                // '2' is kept as is, any other char is replaced by the current selection state
                if (selectionItem.name[indexOnTileView] == SELECTION_CHAR_SPECIAL) {
                    newStateBuilder.append(SELECTION_CHAR_SPECIAL)
                } else {
                    val c =
                        if (items[sbIndex].selected && items[sbIndex].data.isSelectable) SELECTION_CHAR_SELECT else SELECTION_CHAR_NOT_SELECT
                    newStateBuilder.append(c)
                }
                // For example, tiles 1 to 3 of "0120", with tile 1 now unselected, give "0", "0",
                // "2", "0" and the row becomes "0020".
                if (indexOnTileView == nameLength - 1) {
                    // move on to the next selection item
                    while (updateUntilPosition < adapter.items.size - 1) {
                        updateUntilPosition++
                        if (updateUntilPosition >= 0 && updateUntilPosition < adapter.items.size && adapter.items[updateUntilPosition] is MediaSelection) {
                            break
                        }
                    }
                    selectionItem.setName(newStateBuilder.toString())
                    newStateBuilder.setLength(0)
                } else if (sbIndex == items.size - 1) {
                    selectionItem.setName(newStateBuilder.toString() + selectionItem.name.substring(indexOnTileView + 1, nameLength))
                }
            }
            // The count covers every row from the starting row to the row the walk stopped on,
            // inclusive.
            adapter.notifyItemRangeChanged(startPosition, updateUntilPosition - startPosition + 1, null)
        }
    }

    companion object {
        /**
         * State chars in a row's name: select, not select, and a special value that is never
         * overwritten.
         */
        private val SELECTION_CHAR_SELECT = '1'
        private val SELECTION_CHAR_NOT_SELECT = '0'
        private val SELECTION_CHAR_SPECIAL = '2'
    }
}
