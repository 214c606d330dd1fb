/*
 * Binds the region code list screen. The companion's inflate builds the layout under an optional
 * parent and looks up its six child views by id into read-only properties.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

/** View binding of activity_region_code, in the form the Android build generates. */
class ActivityRegionCodeBinding(
    val root: LinearLayout,
    val backImageView: ImageView,
    val loadingStatusTextView: TextView,
    val loadingView: LoadingView,
    val regionCodeRecyclerView: RecyclerView,
    val retryToLoadingAnchorView: View,
    val searchEditText: EditText
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityRegionCodeBinding {
            // When attachToParent is true and a parent is given, LayoutInflater returns the parent
            // itself, so this cast and the lookups below then run on the parent.
            val root = inflater.inflate(R.layout.activity_region_code, parent, attachToParent) as LinearLayout
            // A null from findViewById reaches a non-null Kotlin parameter, so a missing id fails
            // with a NullPointerException here rather than later.
            return ActivityRegionCodeBinding(root, root.findViewById(R.id.backImageView), root.findViewById(R.id.loadingStatusTextView),
                root.findViewById(R.id.loadingView), root.findViewById(R.id.regionCodeRecyclerView),
                root.findViewById(R.id.retryToLoadingAnchorView), root.findViewById(R.id.searchEditText))
        }
    }
}
