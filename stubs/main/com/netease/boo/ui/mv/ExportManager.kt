/*
 * Stand-in for the MV renderer (ExportManager), which no registry serves and which is a video
 * renderer: it does not encode a video. It reports progress as it goes through its inputs and hands
 * the callback an output file written from them: a text header naming the theme, the duration and
 * each segment (start, media id, file), then the bytes of the title picture, of each segment's file,
 * of the ending clip and of the music, in that order.
 */
package com.netease.boo.ui.mv

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.netease.boo.core.Application
import com.netease.boo.model.server.timeTheme.TimeTheme
import java.io.ByteArrayOutputStream
import java.io.File
import unnamed.PlayingInfo
import unnamed.TimeThemeRepository

object ExportManager {
    interface ExportCallback {
        fun onProgress(percent: Int)
        fun onExported(file: File)
        fun onFailed(e: Exception)
    }

    /** Writes the output on a background thread; the callback is called on the main thread. */
    fun export(theme: TimeTheme, durationMs: Long, segments: List<PlayingInfo>, title: Bitmap, bgmFile: File, callback: ExportCallback) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val output = File(File(Application.appContext.cacheDir, "mv"), "${theme.id}.mp4").apply { parentFile!!.mkdirs() }
                val inputs = segments.map { it.mediaFile } + TimeThemeRepository.endingVideoFile + bgmFile
                output.outputStream().use { out ->
                    out.write(("MV ${theme.id} ${theme.themeInfo.config.title} ${durationMs}ms\n" +
                        segments.joinToString("") { "${it.beginPositionMs} ${it.timeMedia.id} ${it.mediaFile.name}\n" }).toByteArray())
                    out.write(ByteArrayOutputStream().also { title.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
                    inputs.forEachIndexed { i, file ->
                        if (file.exists()) file.inputStream().use { it.copyTo(out) }
                        val percent = (i + 1) * 100 / inputs.size
                        main.post { callback.onProgress(percent) }
                    }
                }
                main.post { callback.onExported(output) }
            } catch (e: Exception) {
                main.post { callback.onFailed(e) }
            }
        }.start()
    }
}
