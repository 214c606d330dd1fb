/*
 * RecyclerView holder that keeps the item view it was built with, for adapters to reach it later.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ContentViewHolder extends RecyclerView.ViewHolder {
	public final View contentView;

	public ContentViewHolder(View contentView) {
		super(contentView);
		this.contentView = contentView;
	}
}
