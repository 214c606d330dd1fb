/*
 * Resets the preview content's state, then reloads its MV preview data.
 */
package unnamed

import com.netease.boo.ui.mv.SampleMVPreviewActivity

private suspend fun sampleMVPreviewInitCoroutine2(activity: SampleMVPreviewActivity) {
    activity.viewBinding.content.resetState()
    activity.initMvPreviewData(true)
}
