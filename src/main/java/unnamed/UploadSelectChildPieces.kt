package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.MemberLevel
import com.netease.boo.model.PageSource
import com.netease.boo.ui.AlbumStorageActivity
import com.netease.boo.ui.upload.UploadSelectChildActivity
import com.netease.boo.util.view.ChildAvatarView
import com.netease.qin.R
import kotlin.jvm.internal.Ref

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
    private val vipLevel: Ref.ObjectRef<MemberLevel>
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = adapter.data.getOrNull(position) ?: return
        val update = {
            adapter.notifyItemChanged(position)
            activity.setUploadEnabled(adapter.selectedCount() > 0)
            if (vipEnabled) vipLevel.element = activity.updateAlbumPrivilege(adapter.getSelections())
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

/** Analytics: an album privilege dialog of the upload's album screen is shown ([type], the album). */
class PrivilegeDialogOpenEvent(type: String, childId: String) : AnalyticsBusHolder {
    private val params = mapOf("type" to type, "child_id" to childId)

    override fun getName() = "show_album_privilege_dialog"

    override fun getParams(): Map<String, *> = params
}

/**
 * The album privilege dialog's button: below the pre-VIP level it upgrades the album [childId]
 * (its storage and VIP page, as the limit dialogs' upgrade does); otherwise it only closes.
 */
class ActionCallback(
    private val selection: Ref.ObjectRef<MemberLevel>,
    private val childId: Ref.ObjectRef<String>,
    private val activity: UploadSelectChildActivity
) : () -> Unit {
    override fun invoke() {
        if (selection.element.rank < 2) {
            val from = PageSource.ALBUM_PRIVILEGE_DIALOG_BASIC.value
            AnalyticsBusHolder.post(VipEntranceAction(from, "upgrade", childId.element))
            AlbumStorageActivity.start(activity, null, childId.element, from)
        }
    }
}
