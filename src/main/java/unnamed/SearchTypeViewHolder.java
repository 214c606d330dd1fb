package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A filter tab (all, photos, videos) of the search results. */
public final class SearchTypeViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final Context context;

    public SearchTypeViewHolder(View view, Context context) {
        super(view);
        this.nameView = (TextView) view;
        this.context = context;
    }
}
