/*
 * Reads up to 256 leading bytes of a media item's upload stream, closes it, and returns
 * ByteEncodings.toHexString of the buffer.
 */
package com.netease.boo.repository

import android.content.ContentResolver
import android.net.Uri
import com.netease.boo.model.UploadMedia
import unnamed.ByteEncodings
import unnamed.LogBufferWriter

internal suspend fun VideoHeaderReaderCoroutine(resolver: ContentResolver, media: UploadMedia, mediaUri: Uri, log: LogBufferWriter) = run {
    // Bytes the read leaves unfilled stay zero when converted.
    val header = ByteArray(256)
    UploadRepository.openUploadStream(resolver, media.mediaHash, mediaUri, log).use { it.read(header) }
    ByteEncodings.toHexString(header)
}
