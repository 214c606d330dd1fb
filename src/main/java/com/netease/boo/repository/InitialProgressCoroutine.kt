/*
 * Returns null when the task is no longer current. Otherwise it returns the progress recorded
 * after compression, falling back to the stored progress for the media id, which may also be null.
 */
package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

class InitialProgressCoroutine(
    private val taskId: String,
    private val media: UploadMedia,
) {
    suspend operator fun invoke() : Float? {
        return if (taskId != UploadRepository.currentTaskId) {
            null
        } else {
            val progress = media.compressStatus?.uploadProgressAfterCompressed
                ?: UploadRepository.progressById[media.mediaId]
            progress
        }
    }
}
