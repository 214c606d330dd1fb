/*
 * RecyclerView holder that only keeps a reference to its item view, for callers to fill in.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    public final View view;

    public SimpleViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
