/*
 * Shows a fixed list of tag strings, one inflated TextView per tag, bound by position; the adapter
 * never changes the list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

/** The media's tags in a row of the preview's info panel. */
class TagAdapter(private val tags: List<String>) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    /**
     * The holder's root view is the TextView itself.
     */
    class TagViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The layout's root must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_preview_tag, parent, false) as TextView)

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.textView.text = tags[position]
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount() = tags.size
}
