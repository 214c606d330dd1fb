package com.netease.boo.repository

import com.netease.boo.model.UploadMedia
import unnamed.UploadState

/**
 * True once the upload's transfer should stop: its row was cancelled (gone) or paused, so it is no
 * longer running.
 */
internal class MediaReadyCheck(private val media: UploadMedia) {
    suspend operator fun invoke(): Boolean = UploadRepository.getUploadState(media.mediaId) != UploadState.RUNNING
}
