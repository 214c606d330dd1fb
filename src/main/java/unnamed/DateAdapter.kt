/*
 * Each row is a centred TextView built in code. Binding works out the row's value from its
 * position, colours the row at selectedPosition with the primary colour, and passes taps on
 * non-blank rows to onItemClick by adapter position.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.DatePart
import com.netease.qin.R

/**
 * Rows of one date wheel: two blank rows, the values [startOffset] .. startOffset + totalCount - 5,
 * then two blank rows, so the first and last values can reach the wheel's centre row.
 */
class DateAdapter(
    private val datePart: DatePart,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var startOffset = 0
    var totalCount = 0
    /**
     * Position 2 is the first value row, just past the two leading blanks.
     */
    var selectedPosition = 2
    lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = totalCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val padding = AppUtils.dpToPxInt(parent.resources, 8)
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            textSize = 16f
            setPadding(0, padding, 0, padding)
        }
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textView = holder.itemView as TextView
        // For example, startOffset 2000 and totalCount 10 give blanks at 0, 1, 8 and 9, and years
        // 2000 to 2005 at positions 2 to 7.
        val blank = position < 2 || position >= totalCount - 2
        val value = startOffset + position - 2
        // Years are shown as they are; months and days get two digits, so 3 shows as "03".
        textView.text = if (blank) "" else if (datePart == DatePart.YEAR) value.toString() else "%02d".format(value)
        textView.setTextColor(textView.getColorCompat(if (position == selectedPosition) R.color.primary else R.color.greyScale_2))
        textView.setOnClickListener { if (!blank) onItemClick(holder.adapterPosition) }
    }
}
