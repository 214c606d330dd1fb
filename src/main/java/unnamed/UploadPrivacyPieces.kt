package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Member
import com.netease.qin.R

/**
 * A member on the privacy editor's list: [checked] when the member can see the upload;
 * [editable] false for the user and the album's admins, who always can.
 */
class ContactMember(val member: Member, val name: String, var checked: Boolean, val editable: Boolean) {
    val hidden: Boolean get() = !editable
    val count: Int get() = if (checked) 1 else 0
}

/** The members the user picks from when only some members may see the upload. */
class UploadPartSelectChildAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<ContactMember>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_upload_privacy_member, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.memberNameTextView).text = item.name
        holder.itemView.findViewById<ImageView>(R.id.memberCheckImageView).setImageResource(
            if (item.checked) R.drawable.icon_checkbox_24_selected else R.drawable.icon_checkbox_24_unselected
        )
        holder.itemView.isEnabled = item.editable
        holder.itemView.setClickAction {
            if (item.editable) {
                item.checked = !item.checked
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }
}
