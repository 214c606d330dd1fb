package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

private suspend fun uploadFailed(taskId: String, media: UploadMedia, exceptionMessage: String) {
    // A failure reported by a task that is no longer current is dropped, changing nothing.
    if (taskId != currentTaskId) {
        return
    }
    errorMessages[media.mediaId] = exceptionMessage
    uploadDao.database.update("uploads", toContentValues(
            "state" to 3,
            "updated_time" to System.currentTimeMillis()
    ), "id = ?", arrayOf(media.mediaId.toString()))
    withMainContext {
        markUploadFailed(media.childIds, media, exceptionMessage)
    }
}
