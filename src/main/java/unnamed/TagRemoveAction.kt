/*
 * Handles removal of the selected tag at a given index into activity.selectedTags. It first
 * unselects every tag with that name in both tag lists and pushes each list back to its adapter.
 * It then removes the entry, refreshes the selected-tags layout and enables the confirm button.
 * The loops read selectedTags[position], so they must run before removeAt.
 */
package unnamed

import com.netease.boo.ui.tag.MediaTagFlowLayout
import kotlin.jvm.internal.Ref

/**
 * The ObjectRef wrappers let each call read whichever lists the holders point to at that moment.
 */
class TagRemoveAction(private val primaryTags: Ref.ObjectRef<List<MediaTag>>, private val activity: BaseSelectTagActivity, private val secondaryTags: Ref.ObjectRef<List<MediaTag>>, private val selectedLayout: MediaTagFlowLayout) : (Int) -> Unit {

  override fun invoke(position: Int) {
    if (primaryTags.element.isNotEmpty()) {
      for (tag in primaryTags.element) {
        // Matching is by name, so every tag sharing that name is unselected.
        if (tag.tagName == activity.selectedTags[position]) {
          tag.selected = false
        }
      }
      ((activity.viewBinding.userTagFlowLayout.adapter) as MediaTagAdapter).setData(primaryTags.element)
    }
    if (secondaryTags.element.isNotEmpty()) {
      for (tag in secondaryTags.element) {
        if (tag.tagName == activity.selectedTags[position]) {
          tag.selected = false
        }
      }
      ((activity.viewBinding.recommendTagFlowLayout.adapter) as MediaTagAdapter).setData(secondaryTags.element)
    }
    activity.selectedTags.removeAt(position)
    ((selectedLayout.adapter) as TagListAdapter).setTags(activity.selectedTags)
    // The button is enabled whatever number of tags remains.
    activity.viewBinding.addTagConfirmButton.isEnabled = true
  }

}
