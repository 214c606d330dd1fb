/*
 * Confirms a privacy choice for MediaModifyPrivacyActivity and sends it back to its caller. A
 * "public" choice sends an empty uid list. Any other choice sends the userIds of checked members
 * in the selection list. The privacy value is read from the shared Ref at click time, so it
 * reflects the latest value written to it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.batch.MediaModifyPrivacyActivity
import com.netease.qin.R
import kotlin.jvm.internal.Ref

class PrivacyConfirmClickListener(private val privacy: Ref.ObjectRef<String>,
                                  private val activity: MediaModifyPrivacyActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        val uids = if (privacy.element == "public") {
            ArrayList<String>(0)
        } else {
            // The adapter is cast to BatchSelectMemberAdapter, so it must be that type or the
            // click throws.
            activity.findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView).let { view ->
                val adapter = view.adapter as BatchSelectMemberAdapter

                ArrayList(adapter.members.filter { it.checked }.map { it.member.userId })
            }
        }

        val data = Intent().apply {
            putStringArrayListExtra("res_uids_can_see", uids)
            putExtra("res_member_privacy", privacy.element)
        }

        // Setting the result before finish() makes the intent extras reach the caller.
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
