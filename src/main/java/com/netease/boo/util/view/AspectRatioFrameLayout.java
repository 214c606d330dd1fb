/*
 * Sizes itself from its width alone. The width comes from the measure spec, and the height is that
 * width divided by the ratio and rounded. Every child is then measured to exactly that box. The
 * ratio is read from a styled attribute with a default of 1, and setWidthToHeightRatio keeps both
 * ratio fields equal before requesting layout.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import androidx.core.view.ViewGroupKt;

import com.netease.qin.R;
import kotlin.math.MathKt;


/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * The width to height ratio that views should aspire to satisfy.
     * 宽高比：宽除以高
     */
    public float ratio = 1;

    public AspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AspectRatioFrameLayout, defStyleAttr, 0);

        try {
            // Styleable index 0 holds the ratio; when it is absent, 1 gives a square.
            ratio = array.getFloat(0, 1);
        } finally {
            array.recycle();
        }

        widthToHeightRatio = ratio;
    }

    public float widthToHeightRatio;

    public final float getWidthToHeightRatio() {
        return widthToHeightRatio;
    }

    /**
     * onMeasure reads ratio, so both fields are written here. Assigning the public ratio field
     * directly skips requestLayout and leaves the getter's value behind.
     */
    public final void setWidthToHeightRatio(float widthToHeightRatio) {
        this.widthToHeightRatio = widthToHeightRatio;
        this.ratio = widthToHeightRatio;
        requestLayout();
    }

    // Overridden methods.

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;

        {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            switch (widthMode) {
                case MeasureSpec.EXACTLY:
                case MeasureSpec.AT_MOST:
                    width = widthSize;
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // With no width limit, the view falls back to a width of 1 pixel.
                    width = 1;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown mode " + widthMode);
            }
        }

        // The height spec is ignored. Example: a width of 1080 and a ratio of 1.5 give a height of
        // 720.
        int height = MathKt.roundToInt(width / ratio);

        setMeasuredDimension(width, height);

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (Iterator iterator = ViewGroupKt.getChildren(this).iterator(); iterator.hasNext(); ) {
            View child = (View) iterator.next();
            // The exact specs cover the whole box; measureChildWithMargins takes this view's
            // padding and the child's margins out of them.
            measureChildWithMargins(child, childWidthMeasureSpec, 0, childHeightMeasureSpec, 0);
        }
    }

}
