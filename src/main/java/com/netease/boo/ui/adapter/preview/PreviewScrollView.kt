package com.netease.boo.ui.adapter.preview

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The preview page's scroll view: the media above, the info panel below it. A fling is ignored
 * while [flingEnabled] is off (the panel animates to its place instead), and the scroll position
 * is saved only while [saveStateEnabled] is on.
 */
class PreviewScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    @JvmField
    var flingEnabled = true

    @JvmField
    var saveStateEnabled = true

    override fun fling(velocityY: Int) {
        if (flingEnabled) super.fling(velocityY)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = super.onSaveInstanceState()
        return if (saveStateEnabled) state else null
    }
}
