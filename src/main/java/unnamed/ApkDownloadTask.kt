/*
 * Downloads a file over HTTP GET to a fixed path in app storage and reports progress, completion
 * or failure to a listener through withMainContext. The suspend download method opens and checks
 * the connection, picks a directory by SDK level, creates the parent folder and then streams the
 * body in 16 KB chunks. Each failure path shows a toast, calls onFailed and returns early.
 */
package unnamed

import android.content.Context
import android.os.Environment
import android.widget.Toast
import com.netease.qin.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ApkDownloadTask(private val url: String,
                      private val context: Context,
                      private val listener2: AppVersion.DownloadListener2) {
    /**
     * Shared by the connection and stream failure paths, so the toast and onFailed always run
     * together in one withMainContext block.
     */
    private suspend fun notifyNetworkError() = withMainContext {
        ViewUtils.showToast(context, context.getString(R.string.versionUpdate_networkError), Toast.LENGTH_SHORT)
        listener2.onFailed()
    }

    suspend fun download() {
        val connection: HttpURLConnection
        try {
            val fileUrl = URL(url)
            connection = (fileUrl.openConnection() as HttpURLConnection).apply {
                connectTimeout = 5000
                readTimeout = 20000 // 停滞时间判定
                // Asking for no compression keeps Content-Length equal to the number of bytes
                // actually read, so progress can reach the full size.
                setRequestProperty("Accept-Encoding", "identity")
                setRequestProperty("Connection", "Keep-Alive")
                doInput = true
                requestMethod = "GET"
                connect()
                // Any status other than 200, including other 2xx codes, is treated as a failure.
                if (responseCode != 200) {
                    withMainContext {
                        ViewUtils.showToast(context, context.getString(R.string.versionUpdate_networkError), Toast.LENGTH_SHORT)
                        listener2.onFailed()
                    }
                    return
                }
            }
        } catch (e: IOException) {
            notifyNetworkError()
            return
        }

        val iniDir = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            context.filesDir.absolutePath
        } else {
            "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}"
        }
        // File(parent, child) places the leading-slash child under iniDir, and an existing file at
        // that path is overwritten.
        val file = File(iniDir, "/release_apk/peekaboo_latest.apk")
        file.parentFile?.let {
            if (!it.isDirectory) {
                try {
                    // A failed mkdirs is not checked here; it surfaces when FileOutputStream below
                    // throws.
                    it.mkdirs()
                } catch (e: SecurityException) {
                }

            }
        }
        val f: FileOutputStream
        try {
            f = FileOutputStream(file)
        } catch (e: IOException) {
            withMainContext {
                ViewUtils.showToast(context, context.getString(R.string.versionUpdate_writeFileError), Toast.LENGTH_SHORT)
                listener2.onFailed()
            }
            return
        }

        try {
            f.use { outputStream ->
                val fileSize: Int? = connection.getHeaderField("Content-Length")?.toIntOrNull()
                connection.inputStream.use { input ->
                    val buffer = ByteArray(16384)
                    var byteCount = 0
                    var len: Int
                    len = input.read(buffer)
                    while (len >= 0) {
                        // Running total, e.g. reads of 16384, 16384 and 500 report 16384, 32768
                        // and 33268; fileSize is null when the header is missing or not an Int.
                        byteCount += len
                        withMainContext {
                            listener2.onProgress(byteCount, fileSize)
                        }
                        outputStream.write(buffer, 0, len)
                        len = input.read(buffer)
                    }
                }
            }
            // Both streams are closed before the file is handed over
            withMainContext {
                listener2.onDownloaded(file)
            }
        } catch (e: IOException) {
            // Read and write errors both end here and show the network-error toast.
            notifyNetworkError()
            return
        }
    }
}
