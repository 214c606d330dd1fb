/*
 * Fills the caller's buffer from the start of a media item's upload stream, closes the stream, and
 * returns the count read or -1 at end of stream.
 */
package com.netease.boo.repository

import android.content.ContentResolver
import android.net.Uri
import com.netease.boo.model.UploadMedia
import unnamed.LogBufferWriter

internal suspend fun VideoReadCoroutine(resolver: ContentResolver, media: UploadMedia, mediaUri: Uri, log: LogBufferWriter, bytes: ByteArray) =
    UploadRepository.openUploadStream(resolver, media.mediaHash, mediaUri, log).use { mediaInputStream ->
        mediaInputStream.read(bytes)
    }
