package com.netease.boo.repository

import android.content.ContentResolver
import android.net.Uri
import com.netease.boo.model.UploadMedia
import unnamed.DebugLog

/**
 * Returns the count from one read call, or -1 at end; the stream is closed afterwards.
 */
internal suspend fun VideoReadCoroutine(resolver: ContentResolver, media: UploadMedia, mediaUri: Uri, log: DebugLog, bytes: ByteArray) =
    UploadRepository.UploadRepositoryCoroutine(resolver, media.mediaHash, mediaUri, log).use { mediaInputStream ->
        mediaInputStream.read(bytes)
    }
