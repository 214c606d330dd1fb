package unnamed

class TagSelectionCallback(
    private val owner: BaseSelectTagActivity,
    private val addTags: MutableHolder<List<MediaTag>>,
    private val recentTags: MutableHolder<List<MediaTag>>
) : (String) -> Unit {
    override fun invoke(tagName: String) {
        // Names are compared after trimming, so " a " and "a" count as the same tag.
        val trimedTagName = tagName.trim().toString()
        // 更新选中标签
        if (owner.selectedTags.none { it == trimedTagName }) {
            owner.selectedTags.add(trimedTagName)
            (owner.viewBinding.selectedTagFlowLayout.adapter as TagListAdapter).setTags(owner.selectedTags)
        }

        // 更新可添加标签
        if (addTags.value.any { it.tagName == trimedTagName }) {
            // Flags are set on the existing MediaTag objects in place; the adapter is refreshed
            // only when a name matched.
            addTags.value.forEach {
                if (it.tagName == trimedTagName) {
                    it.selected = true
                }
            }
            (owner.viewBinding.userTagFlowLayout.adapter as MediaTagAdapter).setData(addTags.value)
        }

        // 更新最近
        if (recentTags.value.any { it.tagName == trimedTagName }) {
            recentTags.value.forEach {
                if (it.tagName == trimedTagName) {
                    it.selected = true
                }
            }
            (owner.viewBinding.recommendTagFlowLayout.adapter as MediaTagAdapter).setData(recentTags.value)
        }

        // Enabled even when the tag was already selected and nothing changed.
        owner.viewBinding.addTagConfirmButton.isEnabled = true
    }
}
