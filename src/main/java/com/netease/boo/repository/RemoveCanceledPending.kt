/*
 * On the main context, removes every pending media sharing the given media's child ids and hash.
 */
package com.netease.boo.repository

import unnamed.withMainContext

import com.netease.boo.model.UploadMedia

internal suspend fun UploadRepository.removeCanceledPending(media: UploadMedia) = withMainContext {
    pendingMedia.removeAll { it.childIds == media.childIds && it.mediaHash == media.mediaHash }
}
