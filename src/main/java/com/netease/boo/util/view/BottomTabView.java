/*
 * A TabView that keeps its bottom padding equal to the system window bottom inset it receives, and
 * passes the insets on unchanged.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * A tab view to support fit full screen.
 */
public final class BottomTabView extends TabView {

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // pad the bottom by the window insets this view receives
        ViewCompat.setOnApplyWindowInsetsListener(this, (view, insets) -> applyInsets(this, view, insets));

    }

    public static WindowInsetsCompat applyInsets(BottomTabView this$0, View view, WindowInsetsCompat insets) {
        int bottomInset = insets.getSystemWindowInsetBottom();
        this$0.setSupportHeight(bottomInset);
        return insets;
    }

    public int supportHeight = 0;

    /**
     * Fit full screen.
     */
    private void setSupportHeight(int supportHeight) {
        // Equal values return early, so repeated inset dispatches cause no relayout. A change to
        // 48 px sets the bottom padding to 48 and requests layout.
        if (supportHeight == this.supportHeight) return;
        this.supportHeight = supportHeight;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingEnd(), supportHeight);
        requestLayout();
    }


}
