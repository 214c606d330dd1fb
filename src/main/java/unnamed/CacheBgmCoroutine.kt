/*
 * Fetches the list of time-themed background music from the server and queues every listed file
 * for download into a cache folder. The HTTP response becomes either a SuccessResult or an
 * ApiResult error. Encoding, IO and JSON data exceptions are caught and turned into error results
 * instead of being thrown. Only a success with a non-null data list leads to downloads; every
 * other outcome returns without doing anything.
 */
package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TimeBGMResp
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType

internal suspend fun cacheBgm() {
    val result = try {
        val resp = withIoContext { TimeApiService.getTimeBgms() }
        val code = resp.code()
        val body = resp.body()
        // Only codes 200 to 299 count as success, so a 404 takes this branch.
        if (code !in 200 until 300) {
            // Non-2xx: try to read the server's error payload from the error body
            val errorJson = resp.errorBody()?.string()
            val type: ParameterizedType =
                Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // A null error body is passed to the parser as an empty string.
            val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false)
            when {
                errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                errorPayload.code == "unauthorized" ->
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                else ->
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(
            e,
            "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...",
            e
        )
    } catch (e: IOException) {
        ExceptionFactory.createError(
            e,
            "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...",
            e
        )
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(
            e,
            "Android Local: Network Error",
            "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...",
            e
        )
    }

    // Any ApiResult leaves the payload null, so the next line returns before any download is
    // queued.
    val payload = when (result) {
        is ApiResult -> null
        is SuccessResult -> result.data
    }
    val list = payload?.data ?: return
    // Each URL becomes its own entry, so an item with two fileUrls gives two entries that share
    // the folder named after its musicType.
    val downloadTasks =
        list.flatMap<TimeBGMResp, BgmDownloadManager.BgmCacheEntry> { timeBgm ->
            val cacheDir = File(TimeThemeRepository.bgmDir, timeBgm.musicType)
            timeBgm.fileUrls.map { url -> BgmDownloadManager.BgmCacheEntry(cacheDir, url) }
        }

    // All entries go to the download manager in one call, and an empty data list still reaches it.
    BgmDownloadManager.instance.newTask(downloadTasks)
}
