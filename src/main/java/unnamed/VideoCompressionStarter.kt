/*
 * Runs an endless video compression worker. It first recreates an empty output folder under the
 * app's files directory and stops if arm64 support is off. Otherwise it compresses the channel's
 * tasks one at a time, reusing a single 256-byte buffer.
 */
package unnamed

import android.content.Context
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Level
import com.netease.boo.repository.CompressedVideoRepository
import java.io.File
import kotlinx.coroutines.channels.Channel

internal class VideoCompressionStarter(private val context: Context, private val compressedVideoFlow: Channel<CompressedVideoRepository.VideoCompressionTask>) {

    suspend fun start() {
        val outputFolder = File(context.filesDir, "video_compression")
        // The folder is emptied even when no compression follows.
        outputFolder.deleteRecursively()
        outputFolder.mkdirs()
        if (!CompressedVideoRepository.arm64Supported.value) {
            return
        }
        val buffer = ByteArray(256)
        // This call suspends until a task arrives, and it throws if the channel is closed.
        var task = compressedVideoFlow.receive()
        while (true) {
            Config.setLogLevel(Level.AV_LOG_WARNING)
            CompressedVideoRepository.compressVideo(context, task, outputFolder, buffer)
            task = compressedVideoFlow.receive()
        }
    }
}
