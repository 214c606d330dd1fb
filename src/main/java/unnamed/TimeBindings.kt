/*
 * Holds view references for the Time tab's layouts: each class keeps a layout's root and the child
 * views its callers use, as JVM fields that Java code reads directly. Three of them
 * (FrameTimePosterBinding, LoadMoreBinding and ItemEmptyTimeBinding) can inflate their own layout
 * and look their children up by id. The others take views that are passed in. TimeFragmentBinding
 * nests TimeLayoutBinding and LayoutEmptyTimeBinding, and TimeLayoutBinding nests a
 * PosterEventBinding, so the tab's bindings form a tree that is read from the top.
 */
package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.netease.boo.util.view.StatusBarView

/** View binding of frame_main_time (the Time tab), in the form the Android build generates; TimeFragment binds it. */
class TimeFragmentBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val activityFloatingWindowCloseImageView: ImageView,
    @JvmField val activityFloatingWindowImageView: ImageView,
    @JvmField val activityFloatingWindowLayout: ConstraintLayout,
    @JvmField val emptyTimeLayout: LayoutEmptyTimeBinding,
    @JvmField val statusBarView: StatusBarView,
    @JvmField val timeLayout: TimeLayoutBinding,
    @JvmField val timeTitleTextView: TextView,
    @JvmField val timeTopTitleLayout: LinearLayout,
    @JvmField val timeTopTitleTextView: TextView
)

/** View binding of layout_time (the themes header, the tabs and their pages). */
class TimeLayoutBinding(
    @JvmField val root: SwipeRefreshLayout,
    @JvmField val errorHintTv: TextView,
    @JvmField val timeAppBarLayout: AppBarLayout,
    @JvmField val timeCoordinatorLayout: CoordinatorLayout,
    @JvmField val timeHeaderImageLayout: PosterEventBinding,
    @JvmField val timeHeaderTextView: TextView,
    @JvmField val timeRefreshLayout: SwipeRefreshLayout,
    @JvmField val timeTabLayout: TabLayout,
    @JvmField val timeViewPager: ViewPager
)

/** View binding of layout_empty_time (the samples shown when there is nothing yet). */
class LayoutEmptyTimeBinding(
    @JvmField val root: SwipeRefreshLayout,
    @JvmField val emptyTimeRecyclerView: RecyclerView,
    @JvmField val emptyTimeRefreshLayout: SwipeRefreshLayout
)

/** View binding of frame_time_theme (the MV themes' grid). */
class FragmentTimeThemeBinding(@JvmField val root: android.widget.LinearLayout, @JvmField val timeThemesRecyclerView: RecyclerView)

/** View binding of frame_time_poster (a poster tab's list). */
class FrameTimePosterBinding(@JvmField val root: android.widget.FrameLayout, @JvmField val timePosterRecyclerView: RecyclerView) {
    /**
     * A static factory in the shape of a generated binding's inflate method.
     */
    companion object {
        /**
         * Lets Java call FrameTimePosterBinding.inflate(...) directly, without going through
         * Companion.
         */
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?, attachToParent: Boolean): FrameTimePosterBinding {
            // With attachToParent false, parent only supplies the root's layout params; the cast
            // requires frame_time_poster's root to be a FrameLayout.
            val root = inflater.inflate(com.netease.qin.R.layout.frame_time_poster, parent, attachToParent) as android.widget.FrameLayout
            // findViewById searches the whole tree under root; if the id is absent it returns
            // null, and Kotlin's null check on the constructor's non-null parameter then throws.
            return FrameTimePosterBinding(root, root.findViewById(com.netease.qin.R.id.timePosterRecyclerView))
        }
    }
}

/** View binding of item_load_more (a list's load-more row). */
class LoadMoreBinding(@JvmField val root: android.widget.FrameLayout, @JvmField val hintTextView: TextView, @JvmField val loadingView: com.netease.boo.util.view.LoadingView) {
    /**
     * Used for a list's load-more row.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?, attachToParent: Boolean): LoadMoreBinding {
            // The layout's root must be a FrameLayout, or this cast throws.
            val root = inflater.inflate(com.netease.qin.R.layout.item_load_more, parent, attachToParent) as android.widget.FrameLayout
            // The type each findViewById returns is taken from the constructor's parameter, so
            // loadingView must be a LoadingView in item_load_more; a view of another class fails
            // with a ClassCastException.
            return LoadMoreBinding(root, root.findViewById(com.netease.qin.R.id.hintTextView), root.findViewById(com.netease.qin.R.id.loadingView))
        }
    }
}

/** View binding of item_empty_time (the empty Time tab's samples: the sample MV and sample posters). */
class ItemEmptyTimeBinding(
    @JvmField val root: android.widget.LinearLayout,
    @JvmField val errorHintTv: TextView,
    @JvmField val posterSampleHintDescTextView: TextView,
    @JvmField val posterSampleHintTitleTextView: TextView,
    @JvmField val posterSampleRecyclerView: RecyclerView,
    @JvmField val previewGroup: android.widget.LinearLayout,
    @JvmField val themeSampleHintDescTextView: TextView,
    @JvmField val themeSampleHintTitleTextView: TextView,
    @JvmField val themeSampleThumbnailImageView: ImageView,
    @JvmField val timeHeaderTextView: TextView,
    @JvmField val toSeeMoreTextView: TextView
) {
    /**
     * Builds the empty Time tab's sample row from item_empty_time.
     */
    companion object {
        /**
         * Static for Java callers, as with the other inflate methods here.
         */
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?, attachToParent: Boolean): ItemEmptyTimeBinding {
            // The root must be a LinearLayout, matching the root field's type.
            val root = inflater.inflate(com.netease.qin.R.layout.item_empty_time, parent, attachToParent) as android.widget.LinearLayout
            // The arguments are positional and follow the constructor's order of fields, which is
            // alphabetical; several of them are TextViews, so two swapped ids would still compile
            // but bind the wrong views, and each id must exist under root or the constructor's
            // null check throws.
            return ItemEmptyTimeBinding(root, root.findViewById(com.netease.qin.R.id.errorHintTv), root.findViewById(com.netease.qin.R.id.posterSampleHintDescTextView),
                root.findViewById(com.netease.qin.R.id.posterSampleHintTitleTextView), root.findViewById(com.netease.qin.R.id.posterSampleRecyclerView),
                root.findViewById(com.netease.qin.R.id.previewGroup), root.findViewById(com.netease.qin.R.id.themeSampleHintDescTextView),
                root.findViewById(com.netease.qin.R.id.themeSampleHintTitleTextView), root.findViewById(com.netease.qin.R.id.themeSampleThumbnailImageView),
                root.findViewById(com.netease.qin.R.id.timeHeaderTextView), root.findViewById(com.netease.qin.R.id.toSeeMoreTextView))
        }
    }
}

/** View binding of item_time_poster_sample_image (one sample poster). */
class ItemTimePosterSampleImageBinding(@JvmField val root: ConstraintLayout, @JvmField val posterImageView: ImageView)

/** View binding of item_time_poster_children_filter (the monthly posters' child filter row). */
class ItemTimePosterChildrenFilterBinding(@JvmField val root: android.widget.LinearLayout, @JvmField val posterChildrenFilterRecyclerView: RecyclerView)

/** View binding of item_time_poster_children_filter_tab (one child of the filter row). */
class ItemTimePosterChildrenFilterTabBinding(@JvmField val root: ConstraintLayout, @JvmField val posterChildNameTextView: TextView)

/** View binding of item_poster (a poster with its edit, download and share actions). */
class ItemPosterBinding(
    @JvmField val root: android.widget.LinearLayout,
    @JvmField val downloadLayout: android.widget.FrameLayout,
    @JvmField val downloadTextView: TextView,
    @JvmField val editLayout: android.widget.FrameLayout,
    @JvmField val editTextView: TextView,
    @JvmField val shareLayout: android.widget.FrameLayout,
    @JvmField val shareTextView: TextView,
    @JvmField val timePosterView: com.netease.boo.util.view.TimePosterView
)
