package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.model.MemberLevel
import com.netease.boo.ui.upload.UploadSelectChildActivity
import com.netease.boo.util.view.ChildAvatarView
import com.netease.qin.R

/** The albums the upload can go to, one row each with its check; a tap asks the listener. */
class SelectChildAdapter(selections: List<TimeChildrenFilterItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val data: MutableList<TimeChildrenFilterItem> = selections.toMutableList()
    // every row (the activity's `selections`); getSelections() gives the chosen ones
    @get:JvmName("getAllSelections")
    val selections: List<TimeChildrenFilterItem> get() = data
    private var listener: ((Int) -> Unit)? = null

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun getSelections(): List<TimeChildrenFilterItem> = data.filter { it.isActive }

    fun selectedCount() = getSelections().size

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_upload_select_child, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val view = holder.itemView
        view.findViewById<ChildAvatarView>(R.id.childAvatarView).bindChild(item.child)
        view.findViewById<TextView>(R.id.childNameTextView).text = item.child.name
        view.findViewById<ImageView>(R.id.childCheckImageView).setImageResource(
            if (item.isActive) R.drawable.icon_checkbox_24_selected else R.drawable.icon_checkbox_24_unselected
        )
        view.setClickAction { listener?.invoke(holder.adapterPosition) }
    }
}

/**
 * A tap on an album row: an album is chosen only when the upload fits it (size and the daily
 * allowance, which may show its dialog); the quality line follows the chosen albums.
 */
class UploadChildSelectListener(
    private val vipEnabled: Boolean,
    private val totalSize: Long,
    private val adapter: SelectChildAdapter,
    private val checker: UploadPrivilegesChecker,
    private val activity: UploadSelectChildActivity,
    private val vipLevel: MutableHolder<MemberLevel>
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = adapter.data.getOrNull(position) ?: return
        val update = {
            adapter.notifyItemChanged(position)
            activity.setUploadEnabled(adapter.selectedCount() > 0)
            if (vipEnabled) vipLevel.value = activity.updateAlbumPrivilege(adapter.getSelections())
        }
        if (item.isActive) {
            item.setFlag(false)
            update()
        } else if (item.child.wouldExceedLimit(totalSize)) {
            ViewUtils.showToast(activity, activity.getString(R.string.upload_select_child_full, item.child.name))
        } else {
            checker.checkUploadPermission(item.child) {
                item.setFlag(true)
                update()
            }
        }
    }
}

/** The quality line: the albums' upload quality (HD or original) explained. */
class AlbumPrivilegeClickAction(private val child: Child, private val vipLevel: MutableHolder<MemberLevel>, private val screen: UploadSelectChildActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val original = vipLevel.value == MemberLevel.VIP || vipLevel.value == MemberLevel.PRE_VIP
        AlbumPrivilegeDialogFragment().apply {
            arguments = bundleOf(
                "arg_title" to screen.getString(if (original) R.string.upload_select_child_original else R.string.upload_select_child_HD),
                "arg_desc" to screen.getString(if (original) R.string.upload_privilege_original_desc else R.string.upload_privilege_hd_desc, child.name),
                "arg_action_button_text" to screen.getString(R.string.confirm)
            )
            onActionCallback = { dismiss() }
        }.show(screen.supportFragmentManager, AlbumPrivilegeDialogFragment::class.java.simpleName)
    }
}
