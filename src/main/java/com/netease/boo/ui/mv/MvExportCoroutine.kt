/*
 * Captures the playing-theme layout as a bitmap, scales it to the theme's frame width, and passes
 * it to ExportManager.export with the theme, duration, segment copy, music file and callback.
 */
package com.netease.boo.ui.mv

import androidx.core.graphics.scale
import androidx.core.view.drawToBitmap

class MvExportCoroutine(
        private val activity: MVPreviewActivity,
        private val callback: ExportManager.ExportCallback
) {

    suspend fun run() {
        val frameSize = activity.theme.themeInfo.config.resolution
        val playMusicTitle = activity.viewBinding.themeInfoPlayingLayout.drawToBitmap().let {
            // Keeps the aspect ratio with integer math, so a 360x100 bitmap at width 720 becomes
            // 720x200.
            it.scale(frameSize[0], it.height * frameSize[0] / it.width)
        }
        ExportManager.export(activity.theme, activity.timeMediaAnimator.duration, activity.timeMediaAnimator.segments.toList(), playMusicTitle, activity.bgmFile, callback)
    }
}
