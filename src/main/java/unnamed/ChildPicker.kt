package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.util.view.ChildAvatarView
import com.netease.qin.R

/**
 * The home tab's child switcher: a popup holding the list of children. The window behind it is
 * dimmed while it shows.
 */
class ChildPickerDialog(val window: Window, content: View) :
    PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    init {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setOnDismissListener { dim(1f) }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        dim(0.7f)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    private fun dim(alpha: Float) {
        window.attributes = window.attributes.apply { this.alpha = alpha }
    }
}

/** The children of the switcher, the current one marked; a tap hands the child to [onPick]. */
class ChildPickerAdapter(
    private val children: List<Child>,
    private val current: Child,
    private val onPick: (Child) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = children.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_child_picker, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val child = children[position]
        holder.itemView.findViewById<ChildAvatarView>(R.id.childAvatarImageView).bindChild(child)
        holder.itemView.findViewById<TextView>(R.id.childNameTextView).text = child.name
        holder.itemView.isSelected = child.id == current.id
        holder.itemView.setClickAction { onPick(child) }
    }
}

/** A child picked in the switcher: the popup closes and the home album shows that child. */
class ChildPopupListener(private val fragment: MainAlbumFragment, private val popup: PopupWindow) : (Child) -> Unit {
    override fun invoke(child: Child) {
        popup.dismiss()
        if (child.id != fragment.currentChild.id) {
            fragment.switchCurrentChild(child, false)
        }
    }
}
