package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

/** Puts [media] back in the pending queue if it was running, decrements the done count
 * and returns the error message removed for it (null if there was none). */
private fun cancelUploadMedia(media: UploadMedia): String? {
    //if it was running, put it back in the pending queue
    if (UploadState.fromCode(media.state) == UploadState.RUNNING) {
        // Only RUNNING media return to the queue, but doneCount drops whatever the state.
        pendingMedia.add(media)
    }
    //update done count
    doneCount--
    //remove error message
    return errorMessages.remove(media.mediaId)
}
