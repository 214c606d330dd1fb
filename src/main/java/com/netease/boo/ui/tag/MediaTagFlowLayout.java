/*
 * Rebuilds its child views from a TagAdapter: setAdapter gives the adapter this layout's
 * TagLayoutListener as its change listener, stores the adapter and calls refreshTags, which clears
 * every child and then creates, binds and adds one view per item, stopping at the layout's maximum
 * item count.
 */
package com.netease.boo.ui.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FlowLayout;
import com.netease.qin.R;
import unnamed.TagLayoutListener;

public final class MediaTagFlowLayout extends FlowLayout
{
    public static final int DEFAULT_FLAGS = 0;

    private TagAdapter adapter;
    public TagLayoutListener clickListener;

    public MediaTagFlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagFlowLayout, 0, 0);
        a.recycle();
        // Built once per layout and handed to each adapter set later, so every adapter reports to
        // this same listener.
        this.clickListener = new TagLayoutListener(this);
    }

    public final void refreshTags()
    {
        this.removeAllViews();

        TagAdapter adapter = this.adapter;
        // Children are removed before this check, so a null adapter leaves the layout empty.
        if (adapter == null)
        {
            return;
        }

        int preCount = adapter.getCount();
        // Stops at whichever limit comes first: with 5 items and a maximum of 3, views are made
        // for positions 0, 1 and 2 only.
        for (int i = 0; i < preCount && i <= this.getMaxItemCount() - 1; i++)
        {
            View tagView = adapter.createView(this, 0, i);
            adapter.bindView(tagView, i);
            this.addView(tagView);
        }

    }

    public final TagAdapter getAdapter()
    {
        return this.adapter;
    }

    public final void setAdapter(TagAdapter adapter)
    {
        // A null adapter is still stored, and refreshTags then only clears the layout.
        if (adapter != null)
        {
            adapter.listener = this.clickListener;
        }
        this.adapter = adapter;
        this.refreshTags();
    }

    public abstract static class TagAdapter
    {
        public DataChangeListener listener;

        public abstract int getCount();

        public abstract void bindView(View view,int position);

        public abstract View createView(FlowLayout tagFlowLayout, int type, int position);
    }

    public interface DataChangeListener
    {
        void onDataChanged();
    }
}
