/*
 * RecyclerView adapter that shows one row per media filter in the supplied list, labelled with
 * that filter's label. onCreateViewHolder inflates item_search_type into a SearchTypeViewHolder.
 * onBindViewHolder marks the row that holds the activity's current static filterType and wires the
 * row click to the optional listener with the bound position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;
import com.netease.qin.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTypeAdapter extends RecyclerView.Adapter {
    /**
     * Read at click time rather than bind time, so it can be assigned after rows are bound. While
     * it is null, clicks are ignored.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context context;
    public final List<QuickLocateResultActivity.MediaFilter> items;

    public SearchTypeAdapter(Context context, List<QuickLocateResultActivity.MediaFilter> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchTypeViewHolder typeHolder = (SearchTypeViewHolder) holder;
        Intrinsics.checkNotNullParameter(typeHolder, "holder");
        QuickLocateResultActivity.MediaFilter tabItem = this.items.get(position);
        Intrinsics.checkNotNullParameter(tabItem, "tabItem");
        typeHolder.nameView.setText(tabItem.label);
        // This is an identity comparison: only the very same MediaFilter instance as filterType
        // gets the main-content color. Colors are set only during binding, so a change of
        // filterType shows only after rows are rebound.
        if (tabItem == QuickLocateResultActivity.filterType) {
            typeHolder.nameView.setTextColor(typeHolder.context.getColor(R.color.text_main_content));
        } else {
            typeHolder.nameView.setTextColor(typeHolder.context.getColor(R.color.text_label_unselected));
        }
        View view = typeHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // The lambda captures the position passed to this bind, so the listener receives the
        // position the row had when it was last bound.
        ViewExtensionsKt.setClickAction(view, v -> { if (listener != null) listener.onItemClick(v, position); return kotlin.Unit.INSTANCE; });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches rows itself; parent only supplies
        // the layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_type, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…arch_type, parent, false)");
        Context context = this.context;
        return new SearchTypeViewHolder(view, context);
    }
}
