package unnamed

import android.view.View
import com.netease.boo.ui.MediaArrangeTypeActivity

/**
 * A tap on a layout choice of MediaArrangeTypeActivity: 0 and 2 are the large layout's card and
 * label, 1 and 3 the nine-square's.
 */
class OnLayoutTypeClick(private val index: Int, private val activity: MediaArrangeTypeActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (index % 2 == 0) {
            MediaArrangeTypeActivity.onLargeTypeClick(activity)
        } else {
            MediaArrangeTypeActivity.onNineSquareTypeClick(activity)
        }
    }
}
