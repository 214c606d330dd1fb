/*
 * Receives cumulative uploaded-byte counts during a file upload and turns them into progress
 * reports and byte counters. Each seekTo call adds the byte delta to elapsedTimer and sentBytes
 * right away. It also launches a coroutine that, only while this task is still current, maps the
 * byte fraction into the range from baseProgress to 0.9995 and reports it with a flag for large
 * uploads. isReady answers true once the media check passes or the task has been replaced.
 */
package com.netease.boo.repository

import android.os.SystemClock
import com.netease.boo.model.UploadMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.SerializableLong
import unnamed.GeneralUtils
import unnamed.Logger2
import unnamed.PlaybackController

class FileProgressListener(
    private val taskId: String,
    private val media: UploadMedia,
    private val scope: CoroutineScope,
    private val elapsedTimer: SerializableLong,
    private val totalBytes: Long,
    private val baseProgress: Float,
) : PlaybackController {

    /**
     * Holds the last cumulative count seen, so each call adds only the new bytes to the shared
     * counters.
     */
    private var previousBytes = 0L

    private val reportIntervalBytes = 512 * 1024L
    private var lastReportedBytes = 0L
    private var lastReportTime = SystemClock.elapsedRealtime()

    override suspend fun seekTo(uploadedBytes: Long) {
        scope.launch {
            if (taskId == UploadRepository.currentTaskId) {
                val byteProgress = GeneralUtils.clampFloat(uploadedBytes / totalBytes.toFloat(), 0f, 1f)
                // For example, baseProgress 0.5 with half the bytes sent gives 0.5 + 0.4995 × 0.5
                // = 0.74975.
                var progress = baseProgress + (0.9995f - baseProgress) * byteProgress

                // Only uploads larger than 15 MiB are considered; they qualify once the progress has
                // advanced by at least the share of 5 MiB since the last recorded value.
                fun predictProgressMeetSpeedUpThreshold(): Boolean {
                    val previousProgress = UploadRepository.speedById[media.mediaId] ?: 0f
                    val progressIncrement = progress - previousProgress
                    val total = totalBytes
                    if (total > 15L * 1024 * 1024) {
                        if (progress >= 0.9995f) {
                            return true
                        }
                        val scheduledPollingBytes = 5f * 1024 * 1024
                        // For a 100 MiB upload the step is 0.05 × (0.9995 − baseProgress), which
                        // is about 0.025 when baseProgress is 0.5.
                        val progressUntilNextQuery = GeneralUtils.clampFloat(scheduledPollingBytes / total, 0f, 1f) * (0.9995f - baseProgress)
                        return progressIncrement >= progressUntilNextQuery
                    } else {
                        return false
                    }
                }

                val reportSpeed = predictProgressMeetSpeedUpThreshold()
                UploadRepository.reportProgress(taskId, media.mediaId, progress, reportSpeed)
            }
        }

        elapsedTimer.value += uploadedBytes - previousBytes
        UploadRepository.sentBytes.value += uploadedBytes - previousBytes
        previousBytes = uploadedBytes

        val currentTime = SystemClock.elapsedRealtime()
        // Debug timing is logged only after strictly more than 512 KiB have arrived since the last
        // log.
        if ((uploadedBytes - lastReportedBytes) > reportIntervalBytes) {
            Logger2.debug { "FilePicker: ${uploadedBytes - lastReportedBytes} bytes in ${currentTime - lastReportTime} ms" }
            lastReportedBytes = uploadedBytes
            lastReportTime = currentTime
        }
    }

    override suspend fun isReady(): Boolean {
        // A task that is no longer current also counts as ready.
        val result = runBlocking { MediaReadyCheck(media)() } || taskId != UploadRepository.currentTaskId
        return result
    }
}
