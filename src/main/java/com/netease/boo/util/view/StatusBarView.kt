package com.netease.boo.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat

/** A bar as tall as the status bar, so a full-screen layout's content starts below it. */
class StatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var insetHeight = 0

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            if (insets.systemWindowInsetTop != insetHeight) {
                insetHeight = insets.systemWindowInsetTop
                requestLayout()
            }
            insets
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), insetHeight)
    }
}
