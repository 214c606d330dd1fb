/*
 * RecyclerView view holder whose item view is the given FrameLayout, with 0 as its view type
 * constant.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;

    public FrameViewHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }
}
