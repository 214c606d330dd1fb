/*
 * Wraps one RecyclerView row and lets callers change the height of its message board layout; the
 * launchable and fragment manager are only kept as fields.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

class LaunchableViewHolder3(
    val launchable: Launchable,
    val fragmentManager: FragmentManager,
    val view: View
) : RecyclerView.ViewHolder(view) {
    fun setMsgBoardHeight(height: Int) {
        // The cast throws unless the layout's params are RecyclerView params.
        val lp = view.findViewById<LinearLayout>(R.id.msgBoardLayout).layoutParams
                as RecyclerView.LayoutParams
        lp.height = height
        view.findViewById<LinearLayout>(R.id.msgBoardLayout).layoutParams = lp
    }
    companion object{
        const val DEFAULT_TYPE = 0
    }
}
