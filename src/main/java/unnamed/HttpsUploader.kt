/*
 * Sends an InputStream to an HTTPS endpoint as a chunked POST and returns the status code,
 * message, header fields and body bytes. The single upload method works in order: it checks the
 * URL, sets the fixed headers and then the caller's headers, copies the stream through a
 * 16384-byte buffer, and then reads the reply. The connection is disconnected on every path. Read
 * failures on the source stream are thrown as WrappedIoException, which keeps them apart from
 * network IOExceptions.
 */
package unnamed

import com.netease.boo.network.response.WrappedIoException
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

object HttpsUploader {

    @Throws(WrappedIoException::class, IOException::class, SecurityException::class)
    fun upload(
        url: String,
        headers: Map<String, String>,
        stream: InputStream,
        connectTimeout: Int,
        readTimeout: Int
    ): HttpsResponse {
        if (!url.startsWith("https://")) {
            throw IllegalArgumentException("protocol not supported: $url")
        }
        val defaultChunkSize = 16384
        val conn = URL(url).openConnection() as HttpsURLConnection
        try {
            conn.requestMethod = "POST"
            conn.connectTimeout = connectTimeout
            conn.readTimeout = readTimeout
            conn.setRequestProperty("Accept-Charset", "UTF-8")
            conn.setRequestProperty("User-Agent", "Flerken SDK - Android")
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Cache-Control", "no-cache")
            conn.setRequestProperty("Transfer-Encoding", "chunked")
            // Caller headers are applied after the fixed ones, so a caller key such as User-Agent
            // replaces the default value.
            headers.entries.forEach { (k, v) -> conn.setRequestProperty(k, v) }
            // Chunked streaming sends the body as it is written instead of buffering it all to
            // learn a length, and it uses the same size as the copy buffer.
            conn.setChunkedStreamingMode(defaultChunkSize)
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.outputStream.use { output ->
                val buffer = ByteArray(defaultChunkSize)
                do {
                    val len = try {
                        stream.read(buffer)
                    } catch (e: IOException) {
                        throw WrappedIoException("Unable to read the input stream", e)
                    }
                    // A negative read count means the source has ended; a zero-length read loops
                    // again without writing anything.
                    if (len <= -1) {
                        break
                    } else if (len == 0) {
                        continue
                    } else {
                        output.write(buffer, 0, len)
                    }
                } while (true)
            }
            // The body is read before the status; HttpURLConnection's inputStream throws
            // IOException for error statuses, so those surface as exceptions rather than as an
            // HttpsResponse.
            val bs = conn.inputStream.readBytes()
            val responseCode = conn.responseCode
            val responseMessage = conn.responseMessage
            val headerFields = conn.headerFields
            return HttpsResponse(responseCode, responseMessage, headerFields, bs)
        } finally {
            conn.disconnect()
        }
    }
}
