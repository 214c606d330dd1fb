package com.netease.boo.repository

import android.util.LruCache
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.UploadMedia
import java.io.File
import java.util.LinkedHashMap
import java.util.LinkedList
import kotlinx.coroutines.MainScope
import unnamed.KeepClass
import unnamed.withDefaultContext
import unnamed.withMainContext

object UploadRepository {
    private val uploadDao = UploadDAO
    /**
     * The MainScope is only created the first time the value is read.
     */
    val lazyScope = lazy { MainScope() }
    private val pendingMedia = LinkedList<UploadMedia>()
    /**
     * LinkedHashMap keeps messages in insertion order.
     */
    private val errorMessages: MutableMap<Int, String> = LinkedHashMap<Int, String>()
    /**
     * Holds at most 512 entries; once full, the least recently used entry is dropped.
     */
    private val urlCache = LruCache<String, String>(512)

    fun evictUrl(url: String) {
        urlCache.remove(url)
    }

    @KeepClass
    class TaskEndedException : Exception()

    @KeepClass
    class RetryableException(val originalCause: Throwable) : Exception(originalCause)

    @KeepClass
    class VideoCorruptedException(cause: Throwable?) : Exception(cause)

    @KeepClass
    class FileMimeTypeErrorException(message: String, cause: Throwable?) : Exception(message, cause)

    @KeepClass
    class ServerUploadException(
        message: String,
        val serverMsg: String,
        cause: Throwable?,
        val logToFlerken: Boolean = true
    ) : Exception(message, cause)

    @KeepClass
    class FilePickerUploadException(message: String) : Exception(message)

    @KeepClass
    class GetFilePickerTokenException(cause: Throwable?) : Exception(cause)

    sealed class Result {
        data class ImageResult(
                val file: File
        ) : Result()

        data class VideoResult(
                val file: File,
                val width: Int,
                val height: Int,
                val compressed: Boolean
        ) : Result()
    }

    interface ProgressListener {
        fun onProgress(mediaIndex: Int, percent: Float, rate: Float)
    }

    // Runs one step on the main context, then continues the queue from the given media id.
    suspend fun resume(resumeFrom: Int?) {
        withMainContext {
            pendingMedia.firstOrNull()
        }
        withDefaultContext {
            // Skip media queued ahead of the one to resume from.
            while (true) {
                val media = pendingMedia.firstOrNull()
                // Stops at the first item whose id equals resumeFrom, leaving it at the head. If
                // none matches, every item is removed. An empty queue exits at once.
                if (media != null && media.id != resumeFrom) {
                    // Removing from the head of a LinkedList is constant time.
                    pendingMedia.removeAt(0)
                } else {
                    break
                }
            }
        }
    }
}
