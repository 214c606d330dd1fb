package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.batch.MediaModifyPrivacyActivity

class ResetPartMemberClickListener(
    private val activity: MediaModifyPrivacyActivity,
    private val visibility: MutableHolder<String>
) : (View) -> Unit {
    override fun invoke(view: View) {
        val partMemberSelectRecyclerView = activity.findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView)
        (partMemberSelectRecyclerView.adapter as BatchModifyPrivacyAdapter).let {
            // Only selectable items are cleared; the rest keep their state.
            for (item in it.currentList) {
                if (item.isSelectable()) {
                    item.isSelected = false
                }
            }
            // Items are mutated in place, so the whole list is redrawn.
            it.notifyDataSetChanged()
        }

        fadeInWithDefaults(activity.findViewById<ConstraintLayout>(R.id.childMemberLayout))
        // Done is enabled only when members exist; otherwise its current state is kept.
        if (partMemberSelectRecyclerView.adapter!!.itemCount > 0) {
            fadeInWithDefaults(activity.findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView))
            activity.findViewById<Button>(R.id.doneButton).isEnabled = true
        }
        setGone(activity.findViewById<ImageView>(R.id.allMemberVisibleCheckImageView))
        fadeInWithDefaults(activity.findViewById<ImageView>(R.id.partMemberVisibleCheckImageView))
        // Switches to partial visibility, matching the check mark shown above.
        visibility.value = "somebody_can_see"
    }
}
