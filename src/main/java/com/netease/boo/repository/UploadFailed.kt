/*
 * Records a failure for the current task: keeps the message, sets the row's state to 3 and stamps
 * its update time, then reports it.
 */
package com.netease.boo.repository

import unnamed.GeneralUtils.toContentValues

import com.netease.boo.model.UploadMedia

internal suspend fun UploadRepository.uploadFailed(taskId: String, media: UploadMedia, exceptionMessage: String) {
    // Stale tasks are ignored.
    if (taskId != currentTaskId) {
        return
    }
    errorMessages[media.mediaId] = exceptionMessage
    uploadDao.database.update("uploads", toContentValues(
            "state" to 3,
            "updated_time" to System.currentTimeMillis()
    ), "id = ?", arrayOf(media.mediaId.toString()))
    notifyMediaUpdated(taskId, media, exceptionMessage)
}
