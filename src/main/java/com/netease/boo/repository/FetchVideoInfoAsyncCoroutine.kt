/*
 * Starts an async job in the given scope that reads video metadata from the media's stream through
 * uploadWithStream, and returns the Deferred result. The metadata lookup runs on the default
 * context. Failures while reading are turned into VideoCorruptedException, so callers see one
 * error type for unreadable videos.
 */
package com.netease.boo.repository

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.netease.boo.model.UploadMedia
import java.io.FileInputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import unnamed.LogBufferWriter
import unnamed.MediaMetadataUtils
import unnamed.MediaMetadataUtils.VideoInfo
import unnamed.withDefaultContext

class FetchVideoInfoAsyncCoroutine(
    private val scope: CoroutineScope,
    private val media: UploadMedia,
    private val debugLog: LogBufferWriter,
    private val taskId: String,
    private val mediaHash: String,
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val context: Context,
) {
    operator fun invoke(): Deferred<VideoInfo> {
        // Failures are delivered through the Deferred and surface when the caller awaits it.
        return scope.async {
            // Any runtime failure other than cancellation while reading the video is rethrown as
            // VideoCorruptedException with the original as cause. Checked exceptions and Errors
            // pass through unchanged.
            try {
                UploadRepository.uploadWithStream(
                    media,
                    debugLog,
                    taskId,
                    mediaHash,
                    resolver,
                    uri
                ) { stream ->
                    // Local files are read through their descriptor, anything else through the uri.
                    if (stream is FileInputStream) {
                        withDefaultContext { MediaMetadataUtils.getVideoInfo(context, stream.fd, null) }
                    } else {
                        withDefaultContext { MediaMetadataUtils.getVideoInfo(context, null, uri) }
                    }
                }
            } catch (ex: IllegalArgumentException) {
                throw UploadRepository.VideoCorruptedException(ex)
            } catch (ex: CancellationException) {
                // The coroutine CancellationException is itself a RuntimeException. This clause
                // must stay before the RuntimeException one, or a cancelled job would be reported
                // as a corrupted video.
                throw ex
            } catch (ex: RuntimeException) {
                throw UploadRepository.VideoCorruptedException(ex)
            }
        }
    }
}
