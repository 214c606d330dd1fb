/*
 * Binds the tag group screen. inflate builds the layout with no parent, finds the four child views
 * by id, and passes them with the root to the constructor, which keeps them as public final
 * fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;

/** View binding of activity_tag_group.xml (a child's tag groups). */
public final class ActivityTagGroupBinding {
    public final View root;
    public final TextView emptyTagGroupTextView;
    public final LoadingView loadingView;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView tagGroupRecyclerView;

    public ActivityTagGroupBinding(View root, TextView emptyTagGroupTextView, LoadingView loadingView, SwipeRefreshLayout refreshLayout,
            RecyclerView tagGroupRecyclerView) {
        this.root = root;
        this.emptyTagGroupTextView = emptyTagGroupTextView;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.tagGroupRecyclerView = tagGroupRecyclerView;
    }

    public View getRoot() {
        return root;
    }

    public static ActivityTagGroupBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_tag_group, null, false);
        // The arguments follow the constructor's order. An id not found gives null, which is
        // stored as is, and a view of another class throws ClassCastException from the inferred
        // cast.
        return new ActivityTagGroupBinding(root, root.findViewById(R.id.emptyTagGroupTextView), root.findViewById(R.id.loadingView),
                root.findViewById(R.id.refreshLayout), root.findViewById(R.id.tagGroupRecyclerView));
    }
}
