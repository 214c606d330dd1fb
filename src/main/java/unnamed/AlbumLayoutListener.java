/*
 * Waits for the album list to finish a layout pass in which its first three items exist, then
 * copies their sizes into the owning fragment and unregisters itself. Each global layout call
 * re-checks the fragment's measured flag, looks up the cached recycler view and asks its layout
 * manager for positions 0, 1 and 2 in turn. If any of these is not laid out yet, the call returns
 * and the next layout pass tries again.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.qin.R;

public final class AlbumLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AlbumFragment2 activity;

    public AlbumLayoutListener(AlbumFragment2 activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Once the fragment reports its layout as measured, nothing is done and the listener stays
        // registered but idle; removal happens only after all three items have been read.
        if (!activity.getLayoutMeasured()) {
            if (activity.getCachedView(R.id.albumRecyclerView) != null) {
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) activity.getCachedView(R.id.albumRecyclerView)).getLayoutManager();
                View itemView = layoutManager == null ? null : layoutManager.findViewByPosition(0);
                if (itemView != null) {
                    activity.setHeaderOffset(itemView.getMeasuredHeight());
                    RecyclerView.LayoutManager layoutManager2 = ((RecyclerView) activity.getCachedView(R.id.albumRecyclerView)).getLayoutManager();
                    View itemView2 = layoutManager2 == null ? null : layoutManager2.findViewByPosition(1);
                    if (itemView2 != null) {
                        activity.setToolbarOffset(itemView2.getMeasuredHeight());
                        RecyclerView.LayoutManager layoutManager3 = ((RecyclerView) activity.getCachedView(R.id.albumRecyclerView)).getLayoutManager();
                        View itemView3 = layoutManager3 == null ? null : layoutManager3.findViewByPosition(2);
                        if (itemView3 != null) {
                            activity.setBannerOffset(itemView3.getPaddingTop());
                            activity.updateFastScrollerMargin();
                            ((RecyclerView) activity.getCachedView(R.id.albumRecyclerView)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            }
        }
    }
}
