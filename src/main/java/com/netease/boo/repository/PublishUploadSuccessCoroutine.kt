/*
 * Posts a MediaUploadSuccessEvent carrying the child ids, upload record and resulting media on the
 * repository event bus, keyed by the event class.
 */
package com.netease.boo.repository

import com.netease.boo.model.Media
import com.netease.boo.model.UploadMedia
import unnamed.MediaUploadSuccessEvent

internal suspend fun PublishUploadSuccessCoroutine(childIds: List<String>, uploadMedia: UploadMedia, media: Media) {
    UploadRepository.eventBus.post(MediaUploadSuccessEvent::class.java) { MediaUploadSuccessEvent(childIds, uploadMedia, media) }
}
