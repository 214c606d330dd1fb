package com.netease.boo.repository

import android.content.ContentResolver
import android.net.Uri
import com.netease.boo.model.UploadMedia
import unnamed.ByteEncodings
import unnamed.DebugLog

internal suspend fun ImageHeaderReaderCoroutine(resolver: ContentResolver, media: UploadMedia, mediaUri: Uri, log: DebugLog) = run {
    val header = ByteArray(256)
    // One read may fill fewer than 256 bytes; unfilled bytes stay zero.
    UploadRepository.UploadRepositoryCoroutine(resolver, media.mediaHash, mediaUri, log).use { it.read(header) }
    // Returns the hex of all 256 bytes.
    ByteEncodings.toHex(header)
}
