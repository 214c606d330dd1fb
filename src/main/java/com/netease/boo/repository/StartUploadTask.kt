/*
 * Starts uploading one media for a task, passing progress 1f to startUpload.
 */
package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

internal suspend fun UploadRepository.startUploadTask(taskId: String, media: UploadMedia) {
    startUpload(taskId, media.mediaId, progress = 1f)
}
