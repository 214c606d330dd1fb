package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.boo.ui.upload.TagFlowLayout
import com.netease.boo.ui.upload.UploadMediaDescriptionActivity
import com.netease.qin.R

/**
 * Missing in the source (written from its caller): the description editor's row of earlier
 * descriptions, each at most [width] wide less its margins.
 */
class DescriptionTagAdapter(
    private val activity: UploadMediaDescriptionActivity,
    private val width: Int,
) : TagFlowLayout.TagViewProvider {

    override fun getView(parent: FlowLayout, position: Int, text: String): View {
        val tagView = LayoutInflater.from(activity)
            .inflate(R.layout.item_desc_history, activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout), false) as TextView
        val params = tagView.layoutParams as? ViewGroup.MarginLayoutParams
        tagView.maxWidth = width - (params?.marginStart ?: 0) - (params?.marginEnd ?: 0)
        tagView.text = text
        return tagView
    }
}
