package com.netease.boo.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.netease.qin.R

/**
 * A moment's media in one row: a square slot (item_moment_media: the image and the video icon)
 * for each media, at most four.
 */
class MomentMediaLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setMediaCount(count: Int) {
        val slots = count.coerceIn(0, 4)
        while (childCount > slots) removeViewAt(childCount - 1)
        while (childCount < slots) {
            val slot = LayoutInflater.from(context).inflate(R.layout.item_moment_media, this, false)
            addView(slot, LayoutParams(0, 0))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // each slot is a quarter of the width, and square
        val side = MeasureSpec.getSize(widthMeasureSpec) / 4
        for (i in 0 until childCount) getChildAt(i).layoutParams.apply { width = side; height = side }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
