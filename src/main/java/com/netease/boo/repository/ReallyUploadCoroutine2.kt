/*
 * Inside withMainContext, starts the media's upload at zero progress under the task id unless
 * isDone returns true.
 */
package com.netease.boo.repository

import com.netease.boo.model.UploadMedia
import unnamed.withMainContext

internal suspend fun ReallyUploadCoroutine2(isDone: () -> Boolean, taskId: String, media: UploadMedia) = withMainContext {
    if (!isDone()) {
        UploadRepository.startUpload(taskId, media.mediaId, 0.0f)
    }
}
