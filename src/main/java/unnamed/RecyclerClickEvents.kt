/*
 * Binds each DayItem of monthList to a YearViewHolder row and styles the row by its enabled and
 * selected flags. Each row also gets two gestures. A rightward swipe of more than 100 pixels
 * closes the host QuickLocateActivity through finishWithResult. A click on an enabled, unselected
 * month moves the single selection to it, redraws the list and notifies the listener. The
 * selection is kept in the shared DayItem objects themselves.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.qin.R

/**
 * The month column of the date picker, as YearAdapter is its year column: a month with media is
 * enabled, the chosen one selected; month 0 is the blank row that closes a year.
 */
class RecyclerClickEvents(val callback: Context, val context: Context, val monthList: List<DayItem>) : RecyclerView.Adapter<YearViewHolder>() {

    /**
     * The view passed on is the row's text view, not the whole row.
     */
    fun interface ItemClickListener {
        fun onItemClick(v: android.view.View, position: Int)
    }

    /**
     * While this is null, clicks still move the selection, but no one is told.
     */
    var itemClickListener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun getItemCount() = monthList.size

    /**
     * Inflation uses context, while callback becomes the holder's host, which is the object cast
     * to QuickLocateActivity on a swipe.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        YearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_date_year_or_month, parent, false), context, callback)

    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        val month = monthList[position]
        holder.textView.text = if (month.month == 0) "" else context.getString(R.string.dialog_quick_locate_date_month, month.month)
        holder.textView.setTextColor(context.getColor(if (month.enabled) R.color.text_main_content else R.color.text_main_content_disable))
        // Disabling itemView does not disable the text view's own listeners, so the click action
        // checks enabled again.
        holder.itemView.isEnabled = month.enabled
        if (month.selected) {
            holder.textView.applyTextStroke()
            holder.textView.textSize = 16f
            holder.itemView.setBackgroundResource(R.color.dimBackground)
            holder.indicator.fadeIn()
        } else {
            holder.textView.removeTextStroke()
            holder.textView.textSize = 14f
            holder.itemView.background = null
            holder.indicator.setGone()
        }
        // rawX is measured against the screen. For example, a touch down at 200 and up at 350
        // gives 150, which is over 100, so the screen finishes and the touch is consumed. A
        // leftward swipe gives a negative difference and falls through.
        holder.textView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) holder.touchDownX = event.rawX
            if (event.action == MotionEvent.ACTION_UP) {
                holder.touchUpX = event.rawX
                if (holder.touchUpX - holder.touchDownX > 100) {
                    (holder.host as QuickLocateActivity).finishWithResult()
                    return@setOnTouchListener true
                }
            }
            // Returning false lets the text view keep handling the event, so a plain tap still
            // reaches the click action.
            false
        }
        holder.textView.setClickAction {
            // Clicks on a month without media, or on the one already chosen, do nothing.
            if (month.enabled && !month.selected) {
                // Every flag is rewritten, and only position's is set to true.
                monthList.forEachIndexed { index, item -> item.selected = index == position }
                // A full redraw is needed because both the old and the new selected rows change.
                notifyDataSetChanged()
                itemClickListener?.onItemClick(holder.textView, position)
            }
        }
    }
}
