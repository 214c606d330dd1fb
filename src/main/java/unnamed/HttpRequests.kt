/*
 * Sends an HTTPS request through HttpsURLConnection and returns the status code, message, header
 * fields and body as an HttpResponse. request is a shortcut with no body that passes method code
 * 2. performRequest sets timeouts and default headers, streams an optional body in 16384-byte
 * pieces while reporting progress to the controller, then reads the response or the error stream.
 * If the controller reports ready during upload, it returns null instead. The connection is
 * disconnected on every exit.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.io.StreamCorruptedException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref

object HttpRequests {
    suspend fun request(url: String, headers: Map<String, String>, connectTimeout: Int, readTimeout: Int): HttpResponse? =
        performRequest(2, url, headers, null, null, null, null, connectTimeout, readTimeout)

    suspend fun performRequest(
        method: Int,
        url: String,
        headers: Map<String, String>,
        output: InputStream?,
        outputLength: Long? = null,
        raiseErrorOnUnexpectedOutputStreamEnd: Boolean? = null,
        progressController: PlaybackController?,
        connectTimeout: Int,
        readTimeout: Int
    ): HttpResponse? {
        // Only https URLs are accepted, and the check runs before any connection is opened.
        if (!url.startsWith("https://")) {
            throw IllegalArgumentException("protocol not supported: $url")
        }
        val connection = URL(url).openConnection() as HttpsURLConnection
        try {
            connection.requestMethod = Methods.name(method)
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            connection.setRequestProperty("Accept-Charset", "UTF-8")
            connection.setRequestProperty("User-Agent", "File Picker Client - Android Kotlin")
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("Cache-Control", "no-cache")
            if (output != null) {
                connection.setRequestProperty("Transfer-Encoding", "chunked")
            }
            // Caller headers are set after the defaults, so a header with the same name replaces
            // its default.
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }
            // Chunked streaming is set only with a body (without one, a streaming connection would
            // ask for an output stream); the 16384-byte chunk size matches the copy buffer below.
            if (output != null) connection.setChunkedStreamingMode(16384)
            connection.doInput = true
            connection.doOutput = output != null
            connection.useCaches = false
            // Holds the controller's last isReady answer; it stays false when there is no body and
            // becomes null when the controller is null.
            val ready = Ref.ObjectRef<Boolean?>()
            ready.element = false
            if (output != null) {
                try {
                    connection.outputStream
                } catch (e: NullPointerException) {
                    // A NullPointerException while opening the output stream is rethrown as an
                    // IOException.
                    throw IOException("System DNS lookup failure", e)
                }.use { out ->
                    var remaining = outputLength ?: Long.MAX_VALUE
                    var totalRead = 0L
                    val buffer = ByteArray(16384)
                    while (remaining > 0) {
                        val r = try {
                            // Each read is capped at the bytes still owed: with 5000 remaining, at
                            // most 5000 are requested.
                            output.read(buffer, 0, minOf(16384L, remaining).toInt())
                        } catch (e: IOException) {
                            throw ErrorWithCause("Unable to read the input stream", e)
                        }
                        if (r <= -1) {
                            // Ending before the given length is an error. Without a length, ending is
                            // an error only when nothing at all was read.
                            if (raiseErrorOnUnexpectedOutputStreamEnd == true && (outputLength != null || totalRead == 0L)) {
                                throw ErrorWithCause("Input file is ended prematurely", StreamCorruptedException("Unexpected end of input"))
                            }
                            break
                        }
                        remaining -= r
                        if (r == 0) {
                            // A zero-byte read writes nothing and simply reads again.
                            continue
                        }
                        out.write(buffer, 0, r)
                        ready.element = progressController?.isReady()
                        if (ready.element == true) {
                            // The chunk has already been written, but totalRead and seekTo are not
                            // advanced for it.
                            break
                        }
                        totalRead += r
                        progressController?.seekTo(totalRead)
                    }
                }
            }
            if (ready.element == true) {
                // Stopping early skips reading the response; the finally block still disconnects.
                return null
            }
            val stream = try {
                connection.inputStream
            } catch (e: IOException) {
                // An error status makes inputStream throw, so the body is read from errorStream;
                // if there is none, the original exception propagates.
                connection.errorStream ?: throw e
            }
            // The whole body is held in memory.
            val responseBytes = stream.readBytes()
            return HttpResponse(connection.responseCode, connection.responseMessage, connection.headerFields, responseBytes)
        } finally {
            connection.disconnect()
        }
    }
}
