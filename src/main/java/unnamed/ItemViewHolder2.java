/*
 * RecyclerView view holder that just keeps its item view in a public field.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public final View itemView;

    public ItemViewHolder2(View view) {
        super(view);
        this.itemView = view;
    }
}
