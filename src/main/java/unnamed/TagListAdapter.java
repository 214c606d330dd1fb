/*
 * Supplies tag views to a MediaTagFlowLayout from a list of strings. Views are inflated by
 * createView and filled by bindView, and each view's clicks go to a listener built with the
 * adapter and the third createView argument.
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

public final class TagListAdapter extends MediaTagFlowLayout.TagAdapter {
    public final Context context;
    /**
     * Edited in place by setTags, so the list given to the constructor must be mutable.
     */
    public List<String> tags;
    public final Function1<Integer, Unit> onTagClick;

    public TagListAdapter(Context context, List<String> tags, Function1<? super Integer, Unit> onTagClick) {
        this.context = context;
        this.tags = tags;
        this.onTagClick = (Function1<Integer, Unit>) onTagClick;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public void bindView(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "containerView");
        String tag = tags.get(i);
        // The inflated item layout must be a TextView, or this cast fails.
        TextView textView = (TextView) view;
        textView.setText(tag);
        textView.setBackground(context.getDrawable(R.drawable.text_view_tag_selected));
        textView.setTextColor(context.getColor(R.color.upload_text));
        // Every tag is drawn in the selected style with a close icon at the end.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.icon_tag_close), null);
    }

    @Override
    public View createView(FlowLayout parent, int i, int i2) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_add_tag, parent, false);
        inflate.setOnClickListener(new ItemClickListener(this, i2));
        return inflate;
    }

    public final void setTags(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        // Replaces the contents without swapping the list object, then notifies the layout only if
        // a change listener is set.
        tags.clear();
        tags.addAll(list);
        MediaTagFlowLayout.DataChangeListener dataChangeListener = this.listener;
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
    }
}
