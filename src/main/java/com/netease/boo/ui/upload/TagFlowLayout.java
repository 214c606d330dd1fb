/*
 * Lays out one wrapper per tag: setAdapter clears all children, asks viewProvider for a view for
 * each entry of the list's tagDatas up to the maximum item count, wraps each view in a FrameLayout
 * that takes over its layout params and clicks, and attaches a TagClickListener carrying the
 * layout, the wrapper and the index. Views are built only in setAdapter, so a new provider must be
 * set before it to take effect.
 */
package com.netease.boo.ui.upload;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Objects;

import unnamed.FlowLayout;
import com.netease.qin.R;
import unnamed.TagClickListener;
import unnamed.TagFlowAdapter;
import unnamed.TagList;

public final class TagFlowLayout extends FlowLayout {
    public static final int DEFAULT_STYLE = 0;
    public TagList<?> adapter;
    public OnTagClickListener tagClickListener;
    
    /**
     * Defaults to a TagFlowAdapter and can be replaced with setGetViewInterface.
     */
    public TagViewProvider viewProvider = new TagFlowAdapter();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagFlowLayout, 0, 0);
        obtainStyledAttributes.recycle();
    }

    public final TagList<?> getAdapter() {
        return this.adapter;
    }

    public final TagViewProvider getGetViewInterface() {
        return this.viewProvider;
    }

    public final void setAdapter(TagList<?> tagList) {
        this.adapter = tagList;
        // The field is written before this check, so a null list throws NullPointerException after
        // already replacing the old adapter and before any views are removed.
        Objects.requireNonNull(tagList);
        removeAllViews();
        TagList<?> tagList2 = this.adapter;
        Objects.requireNonNull(tagList2);
        int size = tagList2.tagDatas.size();
        int i = 0;
        // With 10 tags and a maximum of 4, wrappers are built for indexes 0 to 3.
        while (i < size && i <= getMaxItemCount() - 1) {
            Object str = tagList2.tagDatas.get(i);
            // Each entry is turned into text with String.valueOf, so a null entry is passed as the
            // string null.
            View view = this.viewProvider.getView(this, i, String.valueOf(str));
            // each tag view is wrapped so the wrapper receives the clicks
            FrameLayout frameLayout = new FrameLayout(getContext());
            if (view != null) {
                // Lets the inner view show the wrapper's pressed and selected states, since only
                // the wrapper is clickable.
                view.setDuplicateParentStateEnabled(true);
                // The wrapper takes the size the provider asked for, and the view then fills the
                // wrapper.
                frameLayout.setLayoutParams(view.getLayoutParams());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setClickable(false);
            }
            frameLayout.addView(view);
            addView(frameLayout);
            // The index passed is the tag's position in tagDatas.
            frameLayout.setOnClickListener(new TagClickListener(this, frameLayout, i));
            i++;
        }
    }

    public final void setGetViewInterface(TagViewProvider tagViewProvider) {
        this.viewProvider = tagViewProvider;
    }

    public final void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
    }
    
    public interface OnTagClickListener {
        boolean onTagClick(View view, int i, FlowLayout flowLayout);
    }
    
    public interface TagViewProvider {
        View getView(FlowLayout parent, int position, String tag);
    }
}
