/*
 * Applies the current VIP state to the preview. For VIP users it releases the player, disables the
 * play button and reloads the preview, and any listener is told in both cases.
 */
package unnamed

import com.netease.boo.ui.mv.SampleMVPreviewActivity

suspend fun SampleMVPreviewActivity.sampleMVPreviewInitCoroutine() {
    refreshVipState(isVip)
    if (isVip) {
        viewBinding.player.release()

        viewBinding.playImageView.disableView()
        reloadPreview(false)
    }

    previewListener?.onVipStateChanged(isVip)
}
