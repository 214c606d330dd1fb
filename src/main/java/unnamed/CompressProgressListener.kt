/*
 * Watches FFmpeg statistics for one video compression task. It builds a diagnostic progress line
 * and decides whether to cancel the encode. The first callback only starts the shared timer. Later
 * ones estimate speed, remaining time and final size from elapsed wall time and the encoded video
 * position. The encode is cancelled natively when the task is no longer current, or when a tier-2
 * recompression would run too long or grow too large. Otherwise progress is reported to the upload
 * repository through launchMain.
 */
package unnamed

import android.os.SystemClock
import com.arthenica.mobileffmpeg.Config
import com.netease.boo.repository.CompressedVideoRepository
import com.netease.boo.repository.UploadRepository
import kotlin.math.max
import kotlinx.coroutines.GlobalScope

internal class CompressProgressListener(
    private val timer: SerializableLong,
    private val compressedVideoDuration: Long,
    private val onProgressText: (String) -> Unit,
    private val originalSize: Long,
    private val taskKey: String,
    private val onError: (String) -> Unit,
    private val mode: CompressedVideoRepository.EncodingMode,
    private val encodeConfig: CompressedVideoRepository.VideoCompressionTask,
) : ResultCallback2 {

    override fun onResult(progressInfo: ProgressInfo?) {
        val info = progressInfo ?: return
        // A negative timer means the start is unset. The first callback records it and reports
        // nothing, so elapsed time counts from the first statistics event.
        if (timer.value < 0) {
            timer.value = SystemClock.elapsedRealtime()
            return
        }

        val currentTimeSec = info.videoTime // video time of current point
        val speedIt = info.speed
        val fpsIt = info.fps
        val speed = speedIt.toFloat()
        val fps = fpsIt.toFloat()
        val currentTimeSecF = currentTimeSec.toFloat()
        val elapsedTime = SystemClock.elapsedRealtime() - timer.value
        // Video time encoded per elapsed millisecond, averaged with the encoder's reported speed.
        // E.g. video time 4000 after 2000 ms gives 2.0, and with a reported speed of 1.0 the
        // average is 1.5.
        val pureSpeed = currentTimeSecF / elapsedTime // speed measured so far
        val averageSpeed = (speed + pureSpeed) / 2
        val duration = compressedVideoDuration
        // Remaining video time divided by the average speed. It is clamped at zero, so a position
        // past the duration gives an ETA of 0. E.g. duration 10000, position 4000 and speed 1.5
        // give 4000.
        val estimatedDuration = max(0L, duration - currentTimeSec) / averageSpeed
        val eta = estimatedDuration.toInt()
        val size = info.outputBytes
        // Extrapolates bytes written so far linearly over the full duration. E.g. 1,000,000 bytes
        // at position 4000 of 10000 predicts 2,500,000.
        val expectedSize = (size / currentTimeSecF * duration).toLong()
        val timeUsed = elapsedTime
        val totalPredictTime = timeUsed + eta.toLong()
        val frame = info.frame

        // expected size as a percentage of the original size
        val predictedSize = (expectedSize * 100 / originalSize).toInt()
        val str = StringBuilder().apply {
            append("SPD: ")
            append(speedIt)
            append(" (")
            append(averageSpeed)
            append(") FPS: ")
            append(fps)
            append(" Video Time: ")
            append(currentTimeSec)
            append(" Frame: ")
            append(frame)
            append(" Expected Size: ")
            append(expectedSize)
            append(" (")
            append(predictedSize)
            append("%) Time Used: ")
            append(timeUsed)
            append(" ETA: ")
            append(eta)
            append(" DUR: ")
            append(duration)
            append(" ms")
        }.toString()
        onProgressText(str)

        // Checked before the limits below, so a superseded task is cancelled in every mode.
        if (!UploadRepository.isCurrentTask(taskKey)) {
            onError("task deprecated, kill it!")
            Config.nativeFFmpegCancel(0L)
            return
        }

        // only for recompression: stop when it would take too long or the output would be too large
        if (CompressedVideoRepository.encoderTier == 2
            && elapsedTime > 5000
            && currentTimeSec > 0
            && mode == CompressedVideoRepository.EncodingMode.RECOMPRESS
        ) {
            var errorReason = ""
            // Too long means a predicted total above 30000 with more than 20000 left, or any total
            // above 50000. E.g. used 12000 plus ETA 25000 gives 37000 and cancels. The size check
            // runs only if the time check passes.
            if ((totalPredictTime > 30000 && eta > 20000) || totalPredictTime > 50000) {
                errorReason = "video compression is taking too long, kill it! used: $elapsedTime + remaining: $eta"
            } else if (expectedSize > 2f * originalSize) {
                errorReason = "expected output is way too large: $expectedSize vs original $originalSize"
            }
            if (errorReason.isNotBlank()) {
                onError(errorReason)
                Config.nativeFFmpegCancel(0L)
                return
            }
        }

        GlobalScope.launchMain {
            // Clamping keeps an overshoot past the duration from reporting beyond half.
            val progress = (currentTimeSecF / compressedVideoDuration).coerceIn(0.0f, 1.0f)
            // 压缩进度统一映射到 [0, 0.5]
            UploadRepository.reportProgress(taskKey, encodeConfig.uploadMedia.id, progress * 0.5f, false)
        }

    }

}
