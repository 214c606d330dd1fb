package unnamed

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.RegionCode
import com.netease.qin.R

/** A row of the region code list; type picks its view (RegionCodeAdapter's view types follow its order). */
sealed class RegionListItem(val type: Type) {
    enum class Type { HOT_HEADER, GROUP, ITEM }
}

/** The header over the hot regions; it shows the match count while searching. */
class RegionHotHeader : RegionListItem(Type.HOT_HEADER)

/** The title of a group of regions sharing the first letter of their pinyin name. */
class RegionGroupItem(val title: String) : RegionListItem(Type.GROUP)

class RegionCodeEntry(val regionCode: RegionCode) : RegionListItem(Type.ITEM)

class HotHeaderViewHolder(val containerView: View, val textView: TextView) : RecyclerView.ViewHolder(containerView)

/** A region row (item_region_code); a tap hands its region on. */
class RegionItemViewHolder(val containerView: View, onSelected: (RegionCode) -> Unit) : RecyclerView.ViewHolder(containerView) {
    lateinit var regionCode: RegionCode
    val regionNameBuilder = SpannableStringBuilder()
    val codeBuilder = SpannableStringBuilder()
    val highlightColor = containerView.context.getColor(R.color.login_highlight)

    init {
        containerView.setOnClickListener { onSelected(regionCode) }
    }
}
