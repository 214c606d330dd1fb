/*
 * RecyclerView adapter that shows each string in tags as one row. It inflates item_media_info_tag
 * into a TagViewHolder and sets the row's tagTextView text on bind. The list is stored as passed
 * in, so the row count follows it.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.qin.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TagAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> tags;

    public TagAdapter2(List<String> list) {
        this.tags = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Reads the live list, so changes to it need a matching notify call before RecyclerView
        // sees them.
        return this.tags.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left as they are.
        if (holder instanceof TagViewHolder) {
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            String str = this.tags.get(position);
            Intrinsics.checkNotNullParameter(str, "tagText");
            ((TextView) tagViewHolder.containerView.findViewById(ViewIds2.tagTextView)).setText(str);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new TagViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_media_info_tag, false, 2));
    }
}
