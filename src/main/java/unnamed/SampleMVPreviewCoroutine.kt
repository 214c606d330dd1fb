/*
 * When run, it disables the preview activity's controls and does nothing else.
 */
package unnamed

import com.netease.boo.ui.mv.SampleMVPreviewActivity

class SampleMVPreviewCoroutine(private val activity: SampleMVPreviewActivity) {
    suspend fun run() {
        activity.setControlsEnabled(false)
    }
}
