/*
 * Performs one HTTPS GET with fixed default headers plus the caller's headers, reads the whole
 * response body into memory and returns it with the status code, message and header fields as an
 * HttpResponse.
 */
package com.netease.feedback

import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import unnamed.HttpResponse

object FeedbackHttpClient {

    suspend fun fetch(url: String, headers: Map<String, String>,
                      connectTimeout: Int, readTimeout: Int): HttpResponse {
        // Rejects non-HTTPS URLs with IllegalArgumentException before any connection is opened,
        // which the HttpsURLConnection cast relies on.
        require(url.startsWith("https://")) { "protocol not supported: $url" }
        val connection = URL(url).openConnection() as HttpsURLConnection

        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            connection.setRequestProperty("Accept-Charset", "UTF-8")
            connection.setRequestProperty("User-Agent", "Feedback Client - Android Kotlin")
            connection.setRequestProperty("Cache-Control", "no-cache")

            // Applied after the defaults, so a caller key with the same name replaces that default
            // value.
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }

            connection.setChunkedStreamingMode(0x4000)
            connection.doInput = true
            connection.useCaches = false

            // Fall back to the error stream so that error bodies are still returned
            val inputStream = try {
                connection.inputStream
            } catch (exception: IOException) {
                // With no error stream, the original IOException propagates unchanged.
                connection.errorStream ?: throw exception
            }

            val body = inputStream.readBytes()
            return HttpResponse(
                connection.responseCode,
                connection.responseMessage,
                connection.headerFields,
                body
            )
        } finally {
            // Runs on success and on any exception, so the connection is released either way.
            connection.disconnect()
        }
    }

}
