/*
 * Handles a tag chosen by name on the owning tag-picker screen. The trimmed name is appended once
 * to the owner's selected list. Every matching entry in the shared addable and recent lists is
 * flagged selected, and each changed list is pushed back to its adapter. The confirm button is
 * then enabled.
 */
package unnamed

import kotlin.jvm.internal.Ref

class TagSelectionCallback(
    private val owner: BaseSelectTagActivity,
    private val addTags: Ref.ObjectRef<List<MediaTag>>,
    private val recentTags: Ref.ObjectRef<List<MediaTag>>
) : (String) -> Unit {
    override fun invoke(tagName: String) {
        val trimedTagName = tagName.trim().toString()
        // 更新选中标签
        if (owner.selectedTags.none { it == trimedTagName }) {
            owner.selectedTags.add(trimedTagName)
            (owner.viewBinding.selectedTagFlowLayout.adapter as TagListAdapter).setTags(owner.selectedTags)
        }

        // 更新可添加标签
        if (addTags.element.any { it.tagName == trimedTagName }) {
            addTags.element.forEach {
                if (it.tagName == trimedTagName) {
                    it.selected = true
                }
            }
            (owner.viewBinding.userTagFlowLayout.adapter as MediaTagAdapter).setData(addTags.element)
        }

        // 更新最近
        if (recentTags.element.any { it.tagName == trimedTagName }) {
            recentTags.element.forEach {
                if (it.tagName == trimedTagName) {
                    it.selected = true
                }
            }
            (owner.viewBinding.recommendTagFlowLayout.adapter as MediaTagAdapter).setData(recentTags.element)
        }

        owner.viewBinding.addTagConfirmButton.isEnabled = true
    }
}
