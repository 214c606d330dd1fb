package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AlbumFragment2 activity;

    public AlbumLayoutListener(AlbumFragment2 activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Skipped entirely while layoutMeasured is true.
        if (!activity.layoutMeasured) {
            if (activity.getCachedView(ViewIds2.albumRecyclerView) != null) {
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) activity.getCachedView(ViewIds2.albumRecyclerView)).getLayoutManager();
                View itemView = layoutManager == null ? null : layoutManager.u(0);
                // Each offset is set only when its view exists. If any is null, the listener stays
                // registered and tries again on the next layout pass.
                if (itemView != null) {
                    activity.headerOffset = (int) itemView.getMeasuredHeight();
                    RecyclerView.LayoutManager layoutManager2 = ((RecyclerView) activity.getCachedView(ViewIds2.albumRecyclerView)).getLayoutManager();
                    View itemView2 = layoutManager2 == null ? null : layoutManager2.u(1);
                    if (itemView2 != null) {
                        activity.toolbarOffset = (int) itemView2.getMeasuredHeight();
                        RecyclerView.LayoutManager layoutManager3 = ((RecyclerView) activity.getCachedView(ViewIds2.albumRecyclerView)).getLayoutManager();
                        View itemView3 = layoutManager3 == null ? null : layoutManager3.u(2);
                        if (itemView3 != null) {
                            // bannerOffset uses top padding, not measured height like the other
                            // two.
                            activity.bannerOffset = itemView3.getPaddingTop();
                            // Runs only after all three offsets are set. The listener then removes
                            // itself so this happens once.
                            AlbumFragment2.updateFastScrollerMargin(activity);
                            ((RecyclerView) activity.getCachedView(ViewIds2.albumRecyclerView)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            }
        }
    }
}
