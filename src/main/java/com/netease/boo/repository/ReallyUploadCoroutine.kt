/*
 * Starts a file upload by choosing the local file's uri when a file is given, else the original
 * uri. It hands that uri to uploadToFilePicker together with a FileProgressListener. Bytes are
 * uploaded as media, while progress is reported under progressMedia's id, starting from
 * baseProgress.
 */
package com.netease.boo.repository

import android.content.ContentResolver
import android.net.Uri
import com.netease.boo.model.UploadMedia
import java.io.File
import kotlinx.coroutines.CoroutineScope
import unnamed.LogBufferWriter
import unnamed.SerializableLong

class ReallyUploadCoroutine(
    private val elapsedTimer: SerializableLong,
    private val media: UploadMedia,
    private val file: File?,
    private val uri: Uri,
    private val size: Long,
    private val resolver: ContentResolver,
    private val mediaHash: String,
    private val debugLog: LogBufferWriter,
    private val taskId: String,
    private val progressMedia: UploadMedia,
    private val scope: CoroutineScope,
    private val baseProgress: Float
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The listener adds byte deltas on top of this starting value, 16384.
        elapsedTimer.value = 16L * 1024

        val uploadUri = if (file != null) {
            Uri.fromFile(file)
        } else {
            uri
        }

        val progressListener = FileProgressListener(
            taskId,
            progressMedia,
            scope,
            elapsedTimer,
            size,
            baseProgress
        )

        return UploadRepository.uploadToFilePicker(media, uploadUri, size, resolver, mediaHash, progressListener, debugLog)
    }
}
