/*
 * Resumes the upload of the holder's current item through UploadRepository, using its entity id.
 */
package unnamed

import com.netease.boo.repository.UploadRepository

class UploadItemCoroutine(private val holder: UploadQueueAdapter.MediaViewHolder) {
    suspend operator fun invoke() {
        val id = holder.item.entity.id
        UploadRepository.resume(id)
    }
}
