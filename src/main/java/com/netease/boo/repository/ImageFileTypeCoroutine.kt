/*
 * Opens the media's upload stream, reads a twelve-byte header and returns the image format the
 * shared detector finds in it, or null.
 */
package com.netease.boo.repository

import android.content.ContentResolver
import android.net.Uri
import com.netease.boo.model.UploadMedia
import unnamed.LogBufferWriter
import unnamed.ImageFormatDetector

internal suspend fun ImageFileTypeCoroutine(resolver: ContentResolver, media: UploadMedia, mediaUri: Uri, log: LogBufferWriter): ImageFormatDetector.ImageFormat? {
    // use closes the stream once detection returns or throws.
    return UploadRepository.openUploadStream(resolver, media.mediaHash, mediaUri, log).use { input ->
        // The first 12 bytes are enough to tell the image format
        val header = ByteArray(12)
        input.read(header, 0, header.size)
        ImageFormatDetector.INSTANCE.detectFormat(header, false)
    }
}
