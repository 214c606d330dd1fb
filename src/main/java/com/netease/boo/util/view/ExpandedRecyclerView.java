/*
 * A RecyclerView that measures its height against an almost unbounded limit, so it grows to fit
 * all its children.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 特殊的RecyclerView, 将自动扩展其高度, 使其完整显示子view.
 */
public final class ExpandedRecyclerView extends RecyclerView {
    public ExpandedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The largest size a MeasureSpec can hold.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST));
    }
}
