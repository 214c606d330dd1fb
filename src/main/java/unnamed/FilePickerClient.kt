/*
 * Uploads files over HTTP, either as one POST to an endpoint built from the constructor flags or
 * through the resumable tus protocol. For a tus upload, tusCreateFile is called first to obtain
 * the file's Location URL, then tusResumeUpload asks that URL for its current offset with HEAD and
 * sends the remaining bytes as PATCH chunks. A SerializableLong holds the local offset and is
 * shared with OffsetStreamBody, so progress seeks report positions within the whole file rather
 * than within one chunk. getFileInfo fetches information for a numeric id from a given base URL.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import kotlin.math.min

class FilePickerClient constructor(apiPath: String, dev: Boolean = false, online: Boolean = true, prefix: String = "", rawPrefix: Boolean = false) {
    /**
     * Set once in init; every upload call posts to it.
     */
    private val uploadUrl: String
    suspend fun upload(secretKey: String, inputStream: InputStream, progress: PlaybackController, connectTimeout: Int = 15000, readTimeout: Int = 15000): HttpResponse? {
        return uploadStream(uploadUrl, secretKey, inputStream, progress, connectTimeout, readTimeout)
    }

    init {
        var urlBase = if (dev) {
            "https://test.upload.example"
        } else {
            if (online) {
                "https://upload.example"
            } else {
                if (online) {
                    throw IllegalStateException("Not supposed to happen")
                } else  "https://private.upload.example"
            }
        }
        // Strips one trailing slash so the joins below do not double it.
        if (urlBase.endsWith("/")) {
            urlBase = urlBase.substring(0, urlBase.length - 1)
        }
        if (!rawPrefix) {
            urlBase = "$urlBase/$apiPath"
        }
        uploadUrl = urlBase.trimEnd('/') + "/file/new/"
    }

    companion object {
        suspend fun getFileInfo(
            baseUrl: String,
            musicId: Int,
            connectTimeout: Int,
            readTimeout: Int
        ): HttpResponse {
            // The id follows the question mark directly, with no parameter name; the !! below
            // turns a null response into a NullPointerException.
            val queryString = "$baseUrl/info?$musicId"
            return HttpRequests.request(queryString, emptyMap(), connectTimeout, readTimeout)!!
        }

        /**
         * 新建文件，返回 Location
         * @param authUrl Authorization 请求头
         * @param baseUrl 请求地址
         */
        suspend fun tusCreateFile(
            baseUrl: String, authUrl: String, fileSize: Long, maxChunkSize: Int, delay: Int
        ): String {
            val headers = mapOf(
                Pair("Authorization", authUrl),
                Pair("Tus-Resumable", "1.0.0"),
                Pair("Upload-Length", "$fileSize"),
            )
            val createFileResponse = HttpRequests.performRequest(Methods.Post, baseUrl, headers, null, progressController = null, connectTimeout = maxChunkSize, readTimeout = delay)!!
            // Creation counts as successful only with 201 Created; any other status becomes an
            // IOException carrying the message and code.
            if (createFileResponse.statusCode != 201) {
                throw IOException(createFileResponse.statusMessage + " (${createFileResponse.statusCode})")
            }
            // Only the first Location value is used; a missing header raises IOException.
            return createFileResponse.getHeaderValues("Location")?.getOrNull(0) ?: throw IOException("Location missing")
        }

        /**
         * 断点续传上传
         * @param authUrl Authorization 请求头
         * @param requestUrl 上传地址
         */
        suspend fun tusResumeUpload(
            authUrl: String, requestUrl: String, unknownMaxChunkSize: Boolean, calculateChunkSize: () -> Long, inputStream: InputStream, totalLength: Long, body: PlaybackController, connectTimeout: Int, readTimeout: Int
        ) {
            // Bytes the server already holds; OffsetStreamBody reads this object, so each update
            // here shifts the progress it reports.
            val localOffset = SerializableLong()
            val remoteOffset: String?
            if (unknownMaxChunkSize) {
                localOffset.value = 0L
            } else {
                // 向 locationUrl 发送 HEAD 请求
                val headers = mapOf(
                    Pair("Tus-Resumable", "1.0.0")
                )
                val getFileOffsetResponse = HttpRequests.performRequest(Methods.Head, requestUrl, headers, null, progressController = null, connectTimeout = connectTimeout, readTimeout = readTimeout)!!
                when (getFileOffsetResponse.statusCode) {
                    200 -> {
                        // continue
                    }
                    404 -> {
                        throw NotFoundException(getFileOffsetResponse.statusMessage)
                    }
                    else -> {
                        throw IOException(getFileOffsetResponse.statusMessage)
                    }
                }
                remoteOffset = getFileOffsetResponse.getHeaderValues("Upload-Offset")?.getOrNull(0)
                val remoteOffsetParsed = remoteOffset?.toLongOrNull()
                // A missing, unparsable or negative Upload-Offset counts as a finished upload only
                // if Content-Length equals totalLength; otherwise it is an error.
                if (remoteOffsetParsed == null || remoteOffsetParsed < 0) {
                    val contentLength = getFileOffsetResponse.getHeaderValues("Content-Length")?.getOrNull(0)?.toLongOrNull()
                    if (contentLength != null && contentLength == totalLength) {
                        return
                    }
                    throw MessageException("url = $requestUrl, resp = ${getFileOffsetResponse.statusMessage}, headers=${getFileOffsetResponse.headers}")
                }
                localOffset.value = remoteOffsetParsed
            }

            if (localOffset.value > 0) {
                // Skips the bytes the server already holds so the next read lines up with
                // Upload-Offset.
                inputStream.skip(localOffset.value)
            }
            var serverOffset = 0L
            do {
                if (localOffset.value >= totalLength) {
                    return
                }
                val nextChunkSize = calculateChunkSize()
                // 取指定大小的数据写入请求的正文
                val chunkSize = min(nextChunkSize, totalLength - localOffset.value)
                // 向 locationUrl 发送 PATCH 请求
                val headers = mapOf(
                    Pair("Upload-Offset", "${localOffset.value}"),
                    Pair("Tus-Resumable", "1.0.0"),
                    Pair("Authorization", authUrl),
                )
                val body = OffsetStreamBody(body, localOffset)
                // A null response is treated as cancellation.
                val uploadChunkResponse = HttpRequests.performRequest(Methods.Patch, requestUrl, headers, inputStream, chunkSize, progressController = body, connectTimeout = connectTimeout, readTimeout = readTimeout)
                    ?: throw IOException("Upload canceled")
                val statusCode = uploadChunkResponse.statusCode
                if (statusCode !in 200..299) {
                    throw IOException(uploadChunkResponse.statusMessage + " (${uploadChunkResponse.statusCode})")
                }
                val newOffset = uploadChunkResponse.getHeaderValues("Upload-Offset")?.getOrNull(0)
                // A missing Upload-Offset header becomes 0, which fails the loop check below for
                // any nonzero local offset.
                val serverOffsetParsed = newOffset?.toLong() ?: 0L
                localOffset.value += chunkSize
                serverOffset = serverOffsetParsed
            } while (serverOffsetParsed >= totalLength || serverOffsetParsed == localOffset.value)
            // Reached only when the server's offset disagrees with the local one.
            throw ErrorWithCause("local offset: ${localOffset.value}, server offset: $serverOffset file size = $totalLength")
        }

        /**
         * Sends the whole stream in one POST with only an Authorization header; the result may be
         * null.
         */
        suspend fun uploadStream(url: String, authorization: String, inputStream: InputStream, body: PlaybackController, connectTimeout: Int, readTimeout: Int): HttpResponse? {
            return HttpRequests.performRequest(Methods.Post, url, mapOf(Pair("Authorization", authorization)), inputStream, progressController = body, connectTimeout = connectTimeout, readTimeout = readTimeout)
        }
    }
}
