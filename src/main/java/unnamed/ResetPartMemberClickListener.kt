/*
 * Switches the privacy screen into "some members can see" mode. It clears the checks on editable
 * members in the member adapter and reveals the member layout. The list is shown, and Done
 * enabled, only when the adapter has items. Finally it swaps the check marks and writes
 * "somebody_can_see" into the shared Ref, which the code holding that Ref reads as the chosen
 * visibility.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.batch.MediaModifyPrivacyActivity
import com.netease.qin.R
import kotlin.jvm.internal.Ref

class ResetPartMemberClickListener(
    private val activity: MediaModifyPrivacyActivity,
    private val visibility: Ref.ObjectRef<String>
) : (View) -> Unit {
    override fun invoke(view: View) {
        val partMemberSelectRecyclerView = activity.findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView)
        (partMemberSelectRecyclerView.adapter as BatchSelectMemberAdapter).let {
            for (item in it.members) {
                // Members that are not editable keep their current checked state.
                if (item.editable) {
                    item.checked = false
                }
            }
            it.notifyDataSetChanged()
        }

        activity.findViewById<ConstraintLayout>(R.id.childMemberLayout).fadeIn()
        // With an empty adapter the list stays hidden and the Done button's enabled state is left
        // as it was.
        if (partMemberSelectRecyclerView.adapter!!.itemCount > 0) {
            activity.findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView).fadeIn()
            activity.findViewById<Button>(R.id.doneButton).isEnabled = true
        }
        activity.findViewById<ImageView>(R.id.allMemberVisibleCheckImageView).setGone()
        activity.findViewById<ImageView>(R.id.partMemberVisibleCheckImageView).fadeIn()
        visibility.element = "somebody_can_see"
    }
}
