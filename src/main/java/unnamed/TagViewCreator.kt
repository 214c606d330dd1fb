/*
 * Supplies tag views for the editor's TagFlowLayout. Each call inflates item_desc_history as a
 * TextView, caps its maximum width so the view and its start and end margins fit in the given
 * width, and then sets the tag text.
 */
package unnamed

import com.netease.boo.ui.editor.EditorActivity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import unnamed.FlowLayout
import com.netease.boo.ui.upload.TagFlowLayout
import com.netease.qin.R

class TagViewCreator(
    private val activity: EditorActivity,
    private val width: Int,
) : TagFlowLayout.TagViewProvider {

    override fun getView(parent: FlowLayout, position: Int, text: String): View {
        // Inflating against the cached tagFlowLayout without attaching gives the view layout
        // params of that parent's type, so its XML margins can be read; the parent argument of
        // getView is not used.
        val tagView = LayoutInflater.from(activity)
            .inflate(
                R.layout.item_desc_history,
                activity.getCachedView(R.id.tagFlowLayout) as TagFlowLayout?,
                false
            ) as TextView
        val mlp = tagView.layoutParams
        val start = if (mlp is ViewGroup.MarginLayoutParams) {
            mlp.marginStart
        } else 0
        // If the layout params are not margin params, the margin counts as 0; for example, width
        // 300 with margins 12 and 12 gives maxWidth 276.
        val width2 = width - start
        val mlp2 = tagView.layoutParams
        val end = if (mlp2 is ViewGroup.MarginLayoutParams) {
            mlp2.marginEnd
        } else 0
        val width3 = width2 - end
        tagView.maxWidth = width3
        tagView.text = text
        return tagView
    }
}
