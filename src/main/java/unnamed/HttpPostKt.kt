/*
 * Sends a POST request over HTTPS, streaming the body from an InputStream in chunked mode, and
 * returns the status code, message, headers and body bytes as an HttpResponse. Request properties
 * are set first, then the body is written and its stream closed, and only then is the response
 * read. The connection is disconnected on every exit path.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

@Throws(InputReadException::class, IOException::class, SecurityException::class)
fun post(
    url: String,
    header: Map<String, String>,
    body: InputStream,
    connectionTimeout: Int,
    readTimeout: Int
): HttpResponse {
    require(url.startsWith("https://")) { "protocol not supported: $url" }
    val connection = URL(url)
        .openConnection() as HttpsURLConnection
    try {
        with(connection) {
            requestMethod = "POST"
            this.connectTimeout = connectionTimeout
            this.readTimeout = readTimeout
            setRequestProperty("Accept-Charset", "UTF-8")
            setRequestProperty("User-Agent", "FCount SDK - Android")
            setRequestProperty("Connection", "Keep-Alive")
            setRequestProperty("Cache-Control", "no-cache")
            setRequestProperty("Transfer-Encoding", "chunked")

            // Caller headers are applied after the defaults, so a caller key that matches a
            // default header replaces it.
            header.forEach { (key, value) ->
                setRequestProperty(key, value)
            }

            setChunkedStreamingMode(16384)
            doInput = true
            doOutput = true
            useCaches = false

            try {
                // Opening the output stream starts the connection, and a null stream is reported
                // as an IOException.
                outputStream!!
            } catch (e: NullPointerException) {
                throw IOException("System DNS lookup failure")
            }
        }.use { output ->
            val buffer = ByteArray(16384)
            while (true) {
                val bytesRead = try {
                    body.read(buffer)
                } catch (e: IOException) {
                    throw InputReadException(
                        "Unable to read the input stream",
                        e
                    )
                }
                // A read result of -1 marks the end of the body, and a read that returns 0 bytes
                // is skipped.
                if (bytesRead <= -1) break
                if (bytesRead == 0) continue
                output.write(buffer, 0, bytesRead)
            }
        }
        // The response is read only after the output stream is closed by use. HttpsURLConnection
        // throws an IOException here for an error status.
        val bytes = connection.inputStream.readBytes()
        return HttpResponse(
            connection.responseCode,
            connection.responseMessage,
            connection.headerFields,
            bytes
        )
    } finally {
        // Runs on success, on any exception and after the return.
        connection.disconnect()
    }
}
