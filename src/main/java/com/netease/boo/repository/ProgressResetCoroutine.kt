/*
 * Runs the given block, then, only for media without a compress status, zeroes its progress and
 * speed entries.
 */
package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

internal suspend fun ProgressResetCoroutine(block: suspend () -> Unit, media: UploadMedia) = block().also {
    if (media.compressStatus === null) {
        UploadRepository.progressById[media.mediaId] = 0.0f
        UploadRepository.speedById[media.mediaId] = 0.0f
    }
}
