package unnamed

import com.netease.boo.ui.tag.MediaTagFlowLayout
import kotlin.jvm.internal.Ref

class TagRemoveAction(private val primaryTags: Ref.ObjectRef<List<MediaTag>>, private val activity: BaseSelectTagActivity, private val secondaryTags: Ref.ObjectRef<List<MediaTag>>, private val selectedLayout: MediaTagFlowLayout) : (Int) -> Unit {

  /**
   * position indexes activity.selectedTags. The loops read the text there, so removeAt must stay
   * after them.
   */
  override fun invoke(position: Int) {
    // Tags with the removed text are deselected in both lists, so the pickers show them as
    // available again.
    if (primaryTags.element.isNotEmpty()) {
      for (tag in primaryTags.element) {
        if (tag.text == activity.selectedTags[position]) {
          tag.isSelected = false
        }
      }
      ((activity.viewBinding.primaryTagLayout.adapter) as MediaAddTagAdapter).setData(primaryTags.element)
    }
    if (secondaryTags.element.isNotEmpty()) {
      for (tag in secondaryTags.element) {
        if (tag.text == activity.selectedTags[position]) {
          tag.isSelected = false
        }
      }
      ((activity.viewBinding.secondaryTagLayout.adapter) as MediaAddTagAdapter).setData(secondaryTags.element)
    }
    activity.selectedTags.removeAt(position)
    ((selectedLayout.adapter) as MediaSelectedTagAdapter).setTags(activity.selectedTags)
    activity.viewBinding.confirmButton.isEnabled = true
  }

}
