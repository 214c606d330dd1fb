/*
 * Feeds a RecyclerView from one flat list of BubbleTextItem rows. Each row's viewType picks its
 * view: 3 builds a LocalAlbumOverviewView tile row, and any other type builds a centred TextView
 * header. Binding fills a tile row from a MediaSelection's name and a header from its text.
 * Assigning items swaps the whole list and redraws every row.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

/** A year header of the local album's overview strip ("2023年"). */
class YearHeaderItem(timeMillis: Long, val text: String) : BubbleTextItem(timeMillis, 1)

/** A month header of the overview strip ("5月"). */
class MonthHeaderItem(timeMillis: Long, val text: String) : BubbleTextItem(timeMillis, 2)

/**
 * The local album's overview strip: year and month headers, and rows of tiles (MediaSelection),
 * one tile a media, unselected, selected or uploaded.
 */
class OverviewAdapter(items: List<BubbleTextItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<BubbleTextItem> = items
        set(value) {
            // The list is kept as given, not copied, so changing it in place without reassigning
            // leaves the screen stale.
            field = value
            // There is no diff, so every row is rebound after any assignment.
            notifyDataSetChanged()
        }

    /**
     * Returns null for a position outside the list, such as -1 or one past the end, where
     * items[position] would throw.
     */
    fun getItem(position: Int): BubbleTextItem? = items.getOrNull(position)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = if (viewType == 3) {
            LocalAlbumOverviewView(parent.context, null, 0, 4)
        } else {
            TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setTextColor(getColorCompat(R.color.upload_text_secondary))
                // Type 1 (a year header) gets 12sp text. Any other type, such as 2 for a month
                // header, gets 10sp.
                textSize = if (viewType == 1) 12f else 10f
            }
        }
        // Wraps both ways, so each row takes the size its view measures.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // ViewHolder is abstract and binding only reads itemView, so an empty subclass is enough.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only types 3, 1 and 2 are handled here. A MediaSelection must report viewType 3, or the
        // cast to LocalAlbumOverviewView fails. Any other item is left unbound and keeps what the
        // recycled view last showed.
        when (val item = items[position]) {
            is MediaSelection -> (holder.itemView as LocalAlbumOverviewView).apply {
                tileStates = item.name
                // The recycled view was measured for its previous row, so it is measured again for
                // the new tile states.
                requestLayout()
                invalidate()
            }
            is YearHeaderItem -> (holder.itemView as TextView).text = item.text
            is MonthHeaderItem -> (holder.itemView as TextView).text = item.text
        }
    }
}
