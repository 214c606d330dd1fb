/*
 * A FileMover whose directory is the cache file, whose name is the URL, and whose suffix is a
 * media token looked up for that URL. getSuffix requests tokens for the media ID, then reads the
 * token keyed by the URL without its query string. fetchTokens sends the request on the IO context
 * with fixed timeout, retry and poll delays and classifies the response like the other API calls.
 * It returns the URL-to-token map only for a SuccessResult; other results, including caught JSON
 * and IO exceptions, return null.
 */
package unnamed

import com.netease.boo.network.response.MediaTokensRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.Types
import java.io.File
import java.io.IOException

open class MediaDownloadTask(
    private val cacheFile: File,
    private val url: String,
    open val mediaId: String
) : FileMover(cacheFile, url) {
    /**
     * The timeout, retry delay and poll delay are in milliseconds and are passed unchanged to
     * fetchMediaTokens.
     */
    private val timeoutMs = 5000L
    private val retryDelayMs = 1000L
    private val pollDelayMs = 1000L

    override val dir: File
        get() = cacheFile

    override val name: String
    	get() = url

    override suspend fun getSuffix(): String? {
        val tokens = fetchTokens(listOf(mediaId))
        // The query string is stripped before the lookup, so a name of a/b.jpg?x=1 looks up
        // a/b.jpg; a null map or a missing key gives null.
        return tokens?.get(name.split("?")[0])
    }

    suspend fun fetchTokens(urls: List<String>): Map<String, String>? {
        val response = try {
            val response = withIoContext {
                MediaApi.fetchMediaTokens(com.netease.boo.network.requestBody.MediaTokenReq(urls), timeoutMs, retryDelayMs, pollDelayMs)
            }
            when (val code = response.code()) {
                in 200 until 300 -> {
                    val responseData = response.body()
                    if (responseData != null && code != 204 && code != 205) {
                        SuccessResult("ok", response.message(), responseData, response)
                    } else ApiResult.NoPayload(response.message(), response)
                }
                else -> {
                    val error = response.errorBody()?.string() ?: ""
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(error, type, false)
                    payload?.let {
                        if (it.code == "unauthorized") {
                            ApiResult.NotOK(it.code, it.message, it, response)
                        } else ApiResult.NotOK(it.code, it.message, it, response)
                    } ?: ApiResult.NoPayload(response.message(), response)
                }
            }
        } catch (e: com.squareup.moshi.JsonEncodingException) {
            ExceptionFactory.createError(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: IOException) {
            ExceptionFactory.createError(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: com.squareup.moshi.JsonDataException) {
            ErrorResultFactory.newErrorResult(
                e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        }
        // SuccessResult data is cast to a Payload wrapping MediaTokensRespData; any other shape
        // throws ClassCastException here.
        return when (response) {
            is ApiResult<*> -> null
            is SuccessResult<*> -> ((response.data as Payload<*>).data as MediaTokensRespData).urlToToken
        }
    }
}
