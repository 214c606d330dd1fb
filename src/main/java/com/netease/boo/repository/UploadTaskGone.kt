/*
 * For the current task only, deletes the media's database row and error message.
 */
package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

internal suspend fun UploadRepository.uploadTaskGone(taskId: String, media: UploadMedia) {
    if (taskId == currentTaskId) {
        uploadDao.database.delete("uploads", "id = ?", arrayOf(media.mediaId.toString()))
        errorMessages.remove(media.mediaId)
        // Then refreshes the media and checks whether all uploads are done.
        updateUploadMedia(media)
        checkAllDone()
    }
}
