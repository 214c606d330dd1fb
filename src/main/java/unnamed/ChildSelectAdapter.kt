package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

/**
 * The children rows of the widget's configure screen and the startup-cover setting (missing): each
 * child's name with a check; a tap flips the row's selection and hands the row's position and item
 * to the toggle listener, which redraws the row.
 */
class ChildSelectAdapter(private val items: List<TimeChildrenFilterItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemToggle: (Int, TimeChildrenFilterItem) -> Unit = { _, _ -> }

    fun setOnItemToggleListener(listener: (Int, TimeChildrenFilterItem) -> Unit) {
        onItemToggle = listener
    }

    fun getSelectedItems(): List<TimeChildrenFilterItem> = items.filter { it.selected }

    fun updateItem(childId: String, selected: Boolean) {
        items.find { it.child.id == childId }?.selected = selected
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_children_select, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.childNameTextView).text = item.child.name
        holder.itemView.findViewById<ImageView>(R.id.childCheckImageView).setImageResource(
            if (item.selected) R.drawable.icon_checkbox_24_selected else R.drawable.icon_checkbox_24_unselected)
        holder.itemView.setOnClickListener {
            item.selected = !item.selected
            onItemToggle(holder.adapterPosition, item)
        }
    }
}
