/*
 * Binds each TimeChildrenFilterItem to a row with the child's name and a checkbox icon. The items
 * list is the only store of selection state: the click handler flips it in place, and the two
 * read-only properties recompute from it on each access. A row whose item is not selectable is
 * disabled, so its click listener does not fire.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.qin.R

/**
 * The rows of the children sheets (ChildrenSelectDialog, ChildrenCopyDialog; missing): each child's
 * name with a check that a tap on a selectable row toggles; [onSelectChanged] runs after each toggle.
 */
class ChildrenSelectAdapter(
    private val items: List<TimeChildrenFilterItem>,
    private val onSelectChanged: (TimeChildrenFilterItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Counted afresh on every read, so it follows toggles with no cache to refresh; an empty list
     * gives 0.
     */
    val selectedCount: Int get() = items.count { it.selected }

    val selectedChildren: List<Child> get() = items.filter { it.selected }.map { it.child }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_children_select, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.childNameTextView).text = item.child.name
        holder.itemView.findViewById<ImageView>(R.id.childCheckImageView).setImageResource(
            if (item.selected) R.drawable.icon_checkbox_24_selected else R.drawable.icon_checkbox_24_unselected)
        holder.itemView.isEnabled = item.selectable
        holder.itemView.setOnClickListener {
            item.selected = !item.selected
            // Redraws the row so its check icon matches the flipped flag before the listener runs.
            notifyItemChanged(holder.adapterPosition)
            onSelectChanged(item)
        }
    }
}
