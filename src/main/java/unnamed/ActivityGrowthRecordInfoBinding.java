/*
 * Groups the growth record screen's thirteen views so a screen can reach them as fields. The
 * caller finds each view and passes it to the constructor, and getRoot hands back the top
 * ConstraintLayout. Nothing here inflates a layout or checks its arguments, so a null passed in
 * stays null in its field.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.boo.util.view.LoadingView;
import com.netease.boo.util.view.NavigationBarView;
import com.netease.boo.util.view.ToolbarView;

/** View binding of activity_growth_record_info.xml (a child's growth records). */
public final class ActivityGrowthRecordInfoBinding {
    public final ConstraintLayout root;
    public final TextView childNameTextView;
    public final TextView createGrowthRecordTextView;
    public final Button emptyCreateGrowthRecordBtn;
    public final TextView emptyHintView1;
    public final TextView emptyHintView2;
    public final ImageView emptyImageView;
    public final LinearLayout growthRecordAddBtn;
    public final RecyclerView growthRecordRecyclerView;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBarView;
    public final SwipeRefreshLayout refreshLayout;
    public final ToolbarView toolbarView;

    /**
     * Stores each argument in the field of the same name. Four parameters are TextViews and
     * several others are layouts, so arguments swapped between two TextView slots still compile
     * but bind the wrong views; the caller's order must follow this list.
     */
    public ActivityGrowthRecordInfoBinding(ConstraintLayout root, TextView childNameTextView, TextView createGrowthRecordTextView,
            Button emptyCreateGrowthRecordBtn, TextView emptyHintView1, TextView emptyHintView2, ImageView emptyImageView,
            LinearLayout growthRecordAddBtn, RecyclerView growthRecordRecyclerView, LoadingView loadingView,
            NavigationBarView navigationBarView, SwipeRefreshLayout refreshLayout, ToolbarView toolbarView) {
        this.root = root;
        this.childNameTextView = childNameTextView;
        this.createGrowthRecordTextView = createGrowthRecordTextView;
        this.emptyCreateGrowthRecordBtn = emptyCreateGrowthRecordBtn;
        this.emptyHintView1 = emptyHintView1;
        this.emptyHintView2 = emptyHintView2;
        this.emptyImageView = emptyImageView;
        this.growthRecordAddBtn = growthRecordAddBtn;
        this.growthRecordRecyclerView = growthRecordRecyclerView;
        this.loadingView = loadingView;
        this.navigationBarView = navigationBarView;
        this.refreshLayout = refreshLayout;
        this.toolbarView = toolbarView;
    }

    /**
     * Returns the same ConstraintLayout passed in as root, the top view of the layout, which is
     * also readable as the public root field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
