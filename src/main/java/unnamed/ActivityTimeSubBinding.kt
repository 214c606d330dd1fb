/*
 * Binds an MV theme's page. The companion's inflate builds the layout with no parent, casts its
 * root to FrameLayout, and looks up twelve child views by id for the constructor. @JvmField lets
 * Java read each view directly.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R

/** View binding of activity_time_sub (an MV theme's page), in the form the Android build generates. */
class ActivityTimeSubBinding(
    @JvmField val root: FrameLayout,
    @JvmField val backImageView: ImageView,
    @JvmField val coverImageView1: ImageView,
    @JvmField val coverImageView2: ImageView,
    @JvmField val headerView: FrameLayout,
    @JvmField val mediaRecyclerView: RecyclerView,
    @JvmField val playTextView: TextView,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val themeDescTextView: TextView,
    @JvmField val themeTitleTextView: TextView,
    @JvmField val titleTextView: TextView,
    @JvmField val toolbarView: ToolbarView,
    @JvmField val topBar: LinearLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTimeSubBinding {
            val root = inflater.inflate(R.layout.activity_time_sub, null, false) as FrameLayout
            // The findViewById calls run in the constructor's parameter order. Because the
            // parameters are non-null Kotlin types, an id not found throws NullPointerException
            // during construction.
            return ActivityTimeSubBinding(root, root.findViewById(R.id.backImageView), root.findViewById(R.id.coverImageView1), root.findViewById(R.id.coverImageView2),
                root.findViewById(R.id.headerView), root.findViewById(R.id.mediaRecyclerView), root.findViewById(R.id.playTextView), root.findViewById(R.id.scrollView), root.findViewById(R.id.themeDescTextView),
                root.findViewById(R.id.themeTitleTextView), root.findViewById(R.id.titleTextView), root.findViewById(R.id.toolbarView), root.findViewById(R.id.topBar))
        }
    }
}
