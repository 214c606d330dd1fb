package unnamed

import com.netease.boo.ui.tag.MediaTagFlowLayout

class TagRemoveAction(private val primaryTags: MutableHolder<List<MediaTag>>, private val activity: BaseSelectTagActivity, private val secondaryTags: MutableHolder<List<MediaTag>>, private val selectedLayout: MediaTagFlowLayout) : (Int) -> Unit {

  /**
   * position indexes activity.selectedTags. The loops read the text there, so removeAt must stay
   * after them.
   */
  override fun invoke(position: Int) {
    // Tags with the removed text are deselected in both lists, so the pickers show them as
    // available again.
    if (primaryTags.value.isNotEmpty()) {
      for (tag in primaryTags.value) {
        if (tag.tagName == activity.selectedTags[position]) {
          tag.selected = false
        }
      }
      ((activity.viewBinding.userTagFlowLayout.adapter) as MediaTagAdapter).setData(primaryTags.value)
    }
    if (secondaryTags.value.isNotEmpty()) {
      for (tag in secondaryTags.value) {
        if (tag.tagName == activity.selectedTags[position]) {
          tag.selected = false
        }
      }
      ((activity.viewBinding.recommendTagFlowLayout.adapter) as MediaTagAdapter).setData(secondaryTags.value)
    }
    activity.selectedTags.removeAt(position)
    ((selectedLayout.adapter) as TagListAdapter).setTags(activity.selectedTags)
    activity.viewBinding.addTagConfirmButton.isEnabled = true
  }

}
