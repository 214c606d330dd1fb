/*
 * Feeds a list of MediaTag items to MediaTagFlowLayout, inflating one item_add_tag view per
 * position and styling it by each tag's selected flag. setData swaps the list and notifies the
 * layout's listener. createView attaches an ItemClickListener carrying the position. bindView sets
 * the name, background, text color and leading icon from the tag at that position, so the list
 * must already cover every position the layout asks for.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.boo.ui.tag.MediaTagFlowLayout;
import com.netease.qin.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaTagAdapter extends MediaTagFlowLayout.TagAdapter {
    public List<MediaTag> tags;

    public final void setData(List<MediaTag> tags) {
        // The null check reports the parameter under the name "data".
        Intrinsics.checkNotNullParameter(tags, "data");
        this.tags = tags;
        // With no listener attached, only the list is replaced and nothing is redrawn from here.
        if (this.listener != null) {
            this.listener.onDataChanged();
        }
    }

    @Override
    public int getCount() {
        return this.tags.size();
    }

    @Override
    public View createView(FlowLayout flowLayout, int index, int position) {
        // Inflated with the flow layout as parent for layout parameters but not attached to it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_add_tag, flowLayout, false);
        view.setOnClickListener(new ItemClickListener(this, position));
        return view;
    }

    @Override
    public void bindView(View containerView, int position) {
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        MediaTag tag = this.tags.get(position);
        // The cast requires item_add_tag's root view to be a TextView.
        TextView tv = (TextView)containerView;
        tv.setText(tag.name);
        if (tag.selected) {
            tv.setBackground(this.context.getDrawable(R.drawable.text_view_tag_selected));
            tv.setTextColor(this.context.getColor(R.color.text_primary));
            // The relative variant places the icon at the start side, which is the left in
            // left-to-right layouts; the other three sides are cleared.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(this.context.getDrawable(R.drawable.icon_tag_checked), null, null, null);
        } else {
            tv.setBackground(this.context.getDrawable(R.drawable.text_view_tag_unselected));
            tv.setTextColor(this.context.getColor(R.color.text_main_content));
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(this.context.getDrawable(R.drawable.icon_tag_plus), null, null, null);
        }

    }

    public final Context context;
    public final Function1<Integer, Unit> onTagClick;

    public MediaTagAdapter(Context context, List<MediaTag> data, Function1<? super Integer, Unit> onTagClick) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        this.context = context;
        this.tags = data;
        this.onTagClick = (Function1<Integer, Unit>) onTagClick;
    }


}
