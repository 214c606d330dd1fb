package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.StatusBarView
import com.netease.boo.util.view.TimePosterView

/** View binding of activity_edit_time_poster (the poster editor), in the form the Android build generates. */
class ActivityEditTimePosterBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bottomDividerView: View,
    @JvmField val bottomLayout: ConstraintLayout,
    @JvmField val closeImageView: ImageView,
    @JvmField val mediaIndicatorView: View,
    @JvmField val navigationBarView: View,
    @JvmField val posterLayout: ScrollView,
    @JvmField val saveTextView: TextView,
    @JvmField val statusBarView: StatusBarView,
    @JvmField val switchMediaTextView: TextView,
    @JvmField val switchTemplateTextView: TextView,
    @JvmField val templateIndicatorView: View,
    @JvmField val templateRecyclerView: RecyclerView,
    @JvmField val timePosterView: TimePosterView
)
