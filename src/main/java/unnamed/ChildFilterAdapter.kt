/*
 * Shows a row of filter tabs, one per TimeChildrenFilterItem, in a RecyclerView.
 * onCreateViewHolder inflates the tab layout, wraps it in a binding and builds a
 * ChildFilterViewHolder, which sets up the rounded card look and the click handler once.
 * onBindViewHolder then paints each tab from its item's selected flag and sets the tab's width and
 * label. The holder's item must be assigned in onBindViewHolder before any tap, because the click
 * handler reads it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

class ChildFilterAdapter(
    private val launchable: Launchable,
    val items: MutableList<TimeChildrenFilterItem>,
    private val onItemClick: ((TimeChildrenFilterItem) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val a1 = holder as ChildFilterViewHolder
        val wu = items[position]
        // With more than three items, tabs wrap their text. Otherwise three
        // tabs share the screen width.
        val i1 = items.size > 3
        a1.item = wu
        val b1 = a1.binding.root
        b1.background = if (wu.selected) {
            b1.resources.getDrawable(R.color.poster_children_filter_tab_selected_color, null)
        } else {
            b1.resources.getDrawable(R.color.poster_children_filter_tab_unselected_color, null)
        }
        val c = a1.binding.posterChildNameTextView
        if (i1) {
            val params = c.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            c.layoutParams = params
        } else {
            val params = c.layoutParams as ConstraintLayout.LayoutParams
            val widthPixels = c.resources.displayMetrics.widthPixels
            val resources = c.resources
            // Usable width is the screen width minus 16dp of margin on each side, converted to
            // whole pixels.
            val i2 = widthPixels - AppUtils.dpToPxInt(resources, 16) * 2
            val resources1 = c.resources
            // Each tab also loses 8dp on each side, and the rest is split three ways with integer
            // division, for example 1080px at density 3 gives (1080 - 96 - 48) / 3 = 312px.
            params.width = (i2 - AppUtils.dpToPxInt(resources1, 8) * 2) / 3
            c.layoutParams = params
        }
        val c1 = a1.binding.posterChildNameTextView
        val a2 = wu.child
        // An item with no child shows a fixed fallback label instead of a name.
        var b2 = a2?.name ?: "\u5168\u90e8"
        // Labels longer than five characters are cut to five plus an ellipsis, for example
        // "Alexandra" becomes "Alexa...".
        if (b2.length > 5) {
            val s = b2.substring(0, 5)
            b2 = s + "..."
        }
        c1.text = b2
        val x = a1.item
        // Reads the item just stored on the holder, so the text colour follows the same selected
        // flag as the background.
        val i2 = if (x.selected)
            R.color.primary
        else
            R.color.text_main_content
        c1.setTextColor(c1.resources.getColor(i2, null))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_time_poster_children_filter_tab, parent, false)
        val layout = view as ConstraintLayout
        val view1 = view.findViewById<TextView>(R.id.posterChildNameTextView)
        // If the layout lacks the text view, this fails at once with the view's resource name
        // rather than a later null crash.
        if (view1 == null) {
            val resourceName = view.resources.getResourceName(R.id.posterChildNameTextView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val vl = ItemTimePosterChildrenFilterTabBinding(layout, view1)
        // The wrapper reads onItemClick when the tab is tapped, so a null callback makes taps do
        // nothing.
        return ChildFilterViewHolder(launchable, vl, { selectedItem -> onItemClick?.invoke(selectedItem) })
    }

    class ChildFilterViewHolder(
        private val launchable: Launchable,
        val binding: ItemTimePosterChildrenFilterTabBinding,
        private val onClick: ((TimeChildrenFilterItem) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on every bind, and a tap before the first bind would throw because the property is
         * still uninitialised.
         */
        lateinit var item: TimeChildrenFilterItem

        init {
            val b1 = binding.root
            b1.clipToOutline = true
            val g1 = AppUtils.dpToPxRaw(b1.resources, 16.0f)
            // A white fill is applied only when the layout gives no background, and
            // onBindViewHolder replaces the background on each bind anyway.
            if (b1.background == null) {
                b1.setBackgroundColor(b1.getColorCompat(R.color.white))
            }
            if (b1.elevation == 0.0f) {
                b1.elevation = b1.getDimensionPixelSize2(R.dimen.card_elevation_material).toFloat()
            }
            b1.clipToOutline = true
            // Clips the tab to an outline rounded with the 16dp radius computed above.
            b1.outlineProvider = RoundedOutlineProvider(g1)
            b1.elevation = 0.0f
            val c = binding.posterChildNameTextView
            c.applyTextStroke()
            c.isClickable = true
            c.setClickAction {
                item.let {
                    // Tapping the tab that is already selected does nothing, so the callback fires
                    // only when the selection changes.
                    if (!it.selected) {
                        onClick?.invoke(it)
                    }
                }
            }
        }
    }
}
