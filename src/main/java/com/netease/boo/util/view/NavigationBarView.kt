/*
 * Sizes an empty view to the window's bottom inset: each insets dispatch runs applyInsets, which
 * stores the new height and asks for layout, and onMeasure reports that height with the width the
 * parent allows.
 */
package com.netease.boo.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** A bar as tall as the navigation bar, so a full-screen layout's content ends above it. */
class NavigationBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Zero until the first insets arrive, so the bar takes no height before then.
     */
    private var insetHeight = 0

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets -> applyInsets(this, view, insets) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), insetHeight)
    }

    companion object {
        @JvmStatic
        fun applyInsets(bar: NavigationBarView, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // An unchanged inset skips the relayout.
            if (insets.systemWindowInsetBottom != bar.insetHeight) {
                bar.insetHeight = insets.systemWindowInsetBottom
                bar.requestLayout()
            }
            // Returned unconsumed, so the other views still get the same insets.
            return insets
        }
    }
}
