/*
 * Removes the upload's row from the uploads table by media id, then passes the media to
 * updateUploadMedia.
 */
package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

class CancelUploadCoroutine(private val media: UploadMedia) {
    suspend operator fun invoke() {
        UploadRepository.uploadDao.database.delete("uploads", "id = ?", arrayOf(media.mediaId.toString()))

        UploadRepository.updateUploadMedia(media)
    }
}
