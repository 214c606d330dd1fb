package com.netease.boo.repository

import com.netease.boo.model.UploadMedia

private suspend fun removeCanceledPending(media: UploadMedia) = withMainContext {
    // Every pending entry with the same childIds and hash is dropped.
    pendingMedia.removeAll { it.childIds == media.childIds && it.mediaHash == media.mediaHash }
}
