/*
 * Applies a selection toggle from a multi-select list to the local-media adapter. It reaches the
 * adapter only for local-media items whose state would actually change.
 */
package com.netease.boo.util.view

import unnamed.ItemType
import unnamed.LocalMediaAdapter
import unnamed.LocalMediaItem

class SelectionChangeHandler(
  private val view: MultiSelectRecyclerView
): Function3<Boolean, Int, Int, Unit> {

  /**
   * Applies a selection change to the local media item at the given position.
   */
  override fun invoke(selected: Boolean, itemPosition: Int, adapterPosition: Int) {
    val adapter = view.adapter as LocalMediaAdapter
    val item = adapter.getItem(itemPosition)
    // Items of any other type, or positions where getItem returns null, are ignored.
    if (item != null && item.type == ItemType.LOCAL_MEDIA) {
      val localMediaItem = item as LocalMediaItem
      val media = localMediaItem.data
      // Unselectable media and no-op toggles are skipped, so the adapter only sees real state
      // changes.
      if (media.isSelectable && selected != localMediaItem.selected) {
        adapter.setItemSelected(itemPosition, localMediaItem, selected)
      }
    }
  }

}
