/*
 * Lists region codes as three row kinds: a header, group titles and region entries. A search
 * filters rows in place rather than changing items: while keyword is non-empty, titles and
 * non-matching entries are bound with height 0 and gone. keyword, matchCount and itemLimit are
 * read at bind time, so they must be set before rows are rebound. Matched text in names and codes
 * is drawn in the holder's highlight colour, and the entry holder hands a RegionCode to
 * onRegionSelected through the callback given at creation.
 */
package unnamed

import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.boo.model.RegionCode
import com.netease.qin.R

class RegionCodeAdapter(
  private val onRegionSelected: (RegionCode) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * 匹配数量
   */
  var matchCount = 0

  /**
   * 数据列表
   */
  val items = arrayListOf<RegionListItem>()

  /**
   * 搜索时，下标不大于此值的项目不显示
   */
  var itemLimit = -1

  /**
   * 搜索关键词
   */
  var keyword = ""

  /**
   * 视图类型：分组标题
   */
  private val viewTypeGroup = 1

  /**
   * 视图类型：常规项目
   */
  private val viewTypeItem = 2

  /**
   * @return 返回内部数据大小
   */
  override fun getItemCount() = items.size

  /**
   * @return 根据不同的数据项返回不同的视图类型
   */
  override fun getItemViewType(position: Int) = when (items[position].type.ordinal) {
    // Ordinal 0 maps to view type 0, the header built in code in onCreateViewHolder. Ordinals 1
    // and 2 map to the group and item types.
    0 -> 0
    1 -> viewTypeGroup
    2 -> viewTypeItem
    else -> throw NoWhenBranchMatchedException()
  }

  /**
   * 填充视图数据
   *
   * @param viewHolder 视图持有者
   * @param position 数据下标
   */
  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    // Binding dispatches on the holder class, so each branch casts items[position] to the class
    // its view type implies.
    when (viewHolder) {
      is HotHeaderViewHolder -> {
        // Holders are recycled, so a header hidden by an earlier bind with no matches is faded in
        // before its state is chosen.
        viewHolder.containerView.fadeIn()

        // With no keyword the hot title shows. With a keyword and no matches the header is hidden.
        // Otherwise the matching-result text is built with matchCount.
        if (keyword.isEmpty()) {
          viewHolder.textView.text = viewHolder.containerView.resources.getString(R.string.region_code_hot)
        } else if (matchCount == 0) {
          viewHolder.containerView.setGone()
        } else {
          viewHolder.textView.text = String.format(
            viewHolder.containerView.resources.getString(R.string.region_code_matching_result, matchCount)
          )
        }
      }

      is TextViewHolder -> {
        val item = items[position] as RegionGroupItem
        val layoutParams = viewHolder.textView.layoutParams

        // Height and visibility are both set in each branch because a recycled title may arrive
        // with either state from a previous bind.
        if (keyword.isEmpty()) {
          layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
          viewHolder.textView.layoutParams = layoutParams
          viewHolder.textView.fadeIn()
          viewHolder.textView.text = item.title
        } else {
          layoutParams.height = 0
          viewHolder.textView.layoutParams = layoutParams
          viewHolder.textView.setGone()
        }
      }

      is RegionItemViewHolder -> {
        val item = items[position] as RegionCodeEntry
        viewHolder.regionCode = item.regionCode
        val layoutParams = viewHolder.containerView.layoutParams
        // indexOf with an empty keyword returns 0. When not searching, both indexes are therefore
        // 0 and the highlight path runs with an empty highlighted piece.
        val nameIndex = viewHolder.regionCode.name.indexOf(keyword)
        val codeIndex = viewHolder.regionCode.code.indexOf(keyword)

        // An entry shows when there is no keyword, or when its adapter position is above itemLimit
        // and the keyword occurs in its name or code. For example, with itemLimit 5 a matching
        // entry at position 3 stays hidden.
        if (keyword.isEmpty() ||
          (keyword.isNotEmpty() && viewHolder.adapterPosition > itemLimit && (nameIndex >= 0 || codeIndex >= 0))
        ) {
          layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
          viewHolder.containerView.layoutParams = layoutParams
          viewHolder.containerView.fadeIn()

          val name = viewHolder.regionCode.name
          val regionTextView = viewHolder.containerView.findViewById<TextView>(R.id.regionTextView)
          // The name is rebuilt in the holder's reused builder as three pieces: before the match,
          // the match in highlight colour, and after it. For example, name "abcde" with keyword
          // "cd" gives nameIndex 2 and the pieces "ab", "cd", "e".
          regionTextView.text = if (nameIndex >= 0) {
            viewHolder.regionNameBuilder.apply {
              clear()
              MiscUtilsKt.appendStyled(this, name.substring(0, nameIndex), null, 0, 6)
              MiscUtilsKt.appendStyled(this, name.substring(nameIndex, keyword.length + nameIndex), ForegroundColorSpan(viewHolder.highlightColor), 0, 4)
              MiscUtilsKt.appendStyled(this, name.substring(keyword.length + nameIndex, name.length), null, 0, 6)
            }
          } else {
            name
          }

          val code = "+" + viewHolder.regionCode.code
          val codeTextView = viewHolder.containerView.findViewById<TextView>(R.id.codeTextView)
          // codeIndex comes from the bare code but is applied to the prefixed string. For example,
          // code "852" with keyword "5" gives codeIndex 1, start 2, and the pieces "+8", "5", "2".
          codeTextView.text = if (codeIndex >= 0) {
            // 跳过前缀 "+"
            val start = codeIndex + 1
            viewHolder.codeBuilder.apply {
              clear()
              MiscUtilsKt.appendStyled(this, code.substring(0, start), null, 0, 6)
              MiscUtilsKt.appendStyled(this, code.substring(start, keyword.length + start), ForegroundColorSpan(viewHolder.highlightColor), 0, 4)
              MiscUtilsKt.appendStyled(this, code.substring(keyword.length + start, code.length), null, 0, 6)
            }
          } else {
            code
          }
        } else {
          // Hidden entries get height 0 as well as gone. The shown branch restores WRAP_CONTENT
          // for recycled holders.
          layoutParams.height = 0
          viewHolder.containerView.layoutParams = layoutParams
          viewHolder.containerView.setGone()
        }
      }

      else -> Unit
    }
  }

  /**
   * 返回视图持有者
   *
   * @return 返回特定类型的视图持有者
   * @see getItemViewType
   */
  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
    // The header is a full-width frame with 8dp bottom padding. It holds the text and a 1dp
    // divider aligned to its bottom.
    0 -> {
      val context = viewGroup.context

      val container = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        setPadding(0, 0, 0, AppUtils.dpToPxInt(resources, 8))
      }

      val textView = TextView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        setPadding(AppUtils.dpToPxInt(resources, 24), AppUtils.dpToPxInt(resources, 6), AppUtils.dpToPxInt(resources, 24), AppUtils.dpToPxInt(resources, 6))
        setTextColor(getColorCompat(R.color.text_secondary_content))
        textSize = 14.0f
      }

      val divider = View(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPxInt(resources, 1)).apply {
          gravity = Gravity.BOTTOM
        }

        setBackgroundColor(getColorCompat(R.color.divider_item))
      }

      container.addView(textView)
      container.addView(divider)

      HotHeaderViewHolder(container, textView)
    }

    // Group titles are a bare TextView with the header's colour and size, but 8dp vertical padding
    // instead of 6dp.
    viewTypeGroup -> {
      val textView = TextView(viewGroup.context).apply {
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        setPadding(AppUtils.dpToPxInt(resources, 24), AppUtils.dpToPxInt(resources, 8), AppUtils.dpToPxInt(resources, 24), AppUtils.dpToPxInt(resources, 8))
        setTextColor(getColorCompat(R.color.text_secondary_content))
        textSize = 14.0f
      }

      TextViewHolder(textView)
    }

    // Entries inflate item_region_code, and the holder's callback forwards the RegionCode it
    // receives to onRegionSelected.
    viewTypeItem -> RegionItemViewHolder(viewGroup.inflateView(R.layout.item_region_code)) {
      onRegionSelected(it)
    }

    else -> throw IllegalArgumentException("Unknown view type: $viewType")
  }
}
