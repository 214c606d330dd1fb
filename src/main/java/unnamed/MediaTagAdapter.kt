package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.netease.boo.ui.tag.MediaTagFlowLayout
import com.netease.qin.R

/** The tags a user can pick on the tag picker (the user's own, the recommended); a picked one is marked. */
class MediaTagAdapter(private val context: Context, tags: List<MediaTag>, @JvmField val onTagClick: (Int) -> Unit) : MediaTagFlowLayout.TagAdapter() {
    private val tags = tags.toMutableList()

    override fun getCount() = tags.size

    override fun bindView(view: View, position: Int) {
        val tag = tags[position]
        (view as TextView).text = tag.tagName
        view.isSelected = tag.selected
    }

    override fun createView(tagFlowLayout: FlowLayout, type: Int, position: Int): View =
        LayoutInflater.from(context).inflate(R.layout.item_add_tag, tagFlowLayout, false).apply {
            setOnClickListener(ItemClickListener(this@MediaTagAdapter, position))
        }

    fun setData(data: List<MediaTag>) {
        tags.clear()
        tags.addAll(data)
        listener?.onDataChanged()
    }
}
