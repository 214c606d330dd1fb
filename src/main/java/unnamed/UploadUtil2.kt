/*
 * Uploads a picked image in stages: an authenticator token is exchanged for a file-picker token,
 * then the image is streamed up on the IO dispatcher under a 10-second timeout. The resulting URL
 * goes to onSuccess, and any failure reaches onError as a user-facing message.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.netease.feedback.FeedbackHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 上传文件工具类。
 *
 */
object UploadUtil2 {

    /**
     * 读取本地图片并上传，返回服务端结果
     * 出错时抛出带提示信息的异常，交由调用方处理
     */
    private suspend fun readImage(
            context: Context,
            uri: Uri,
            options: ChooseImageOptions,
            fbToken: String
    ): String {
        val client = FilePickerClient("feedback", options.isDev, true)
        // A null stream throws here, outside the try, so no message is attached and upload ends up
        // reporting an empty string.
        val inputStream = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException()
        var body: String = ""
        // use closes the stream even when the try rethrows.
        inputStream.use {
            try {
                val response = client.upload(fbToken, it, StubCoroutineDelayer())
                if (response == null) throw IOException()
                // A null response or a status outside 200..299 is reported as a network timeout.
                if (response.statusCode !in 200..299) throw IOException()
                body = ResponseParser.parse(response).url
                // The FileNotFoundException catch must precede IOException, its superclass. The
                // rethrown Exception carries e.cause, not e itself.
                if (body.isEmpty()) throw FileNotFoundException()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                throw Exception("无法获取图片资源！请稍后重试", e.cause)
            } catch (e: IOException) {
                e.printStackTrace()
                throw Exception("网络超时！请稍后重试", e.cause)
            } catch (e: Exception) {
                e.printStackTrace()
                throw Exception("选择图片有未知异常！请稍后重试", e.cause)
            }
        }

        return body
    }

    /**
     * 获取fp token
     */
    private suspend fun getFpToken(
            options: ChooseImageOptions,
            fbToken: String
    ): String {
        // A JSON or IO failure leaves this empty, which upload treats as an authentication
        // failure.
        var fpToken: String = ""
        try {
            val host = options.host
            val urlStr = "https://$host/v1/filepicker/token/"
            val headers = mapOf("FB-Authorization" to fbToken)
            val res = FeedbackHttpClient.fetch(
                urlStr, headers, 5000, 5000
            )
            val str = String(res.data, Charsets.UTF_8)
            // The response must have the shape {"data":{"token":...}}.
            val tokenJSON = JSONObject(str).getJSONObject("data")
            fpToken = tokenJSON.getString("token")
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
        return fpToken
    }


    /**
     * 认证并获取fp token后，将图片在后台上传
     * 结果通过onSuccess / onError回调
     */
    suspend fun upload(
            context: Context,
            uri: Uri,
            options: ChooseImageOptions,
            onSuccess: suspend (policy: String) -> Unit,
            onError: suspend (msg: String) -> Unit
    ) {
        // An empty token from either stage stops the upload before any network upload starts.
        val fbToken = options.authenticator.getToken()
        if (fbToken.isEmpty()) {
            onError("认证失败！请稍后重试")
            return
        }
        val fpToken = UploadUtil2.getFpToken(options, fbToken)
        if (fpToken.isEmpty()) {
            onError("认证失败！请稍后重试")
            return
        }
        try {
            // This scope is handed to the task so the timeout job can cancel it. withContext
            // returns only after its children finish.
            withContext(Dispatchers.IO) { UploadTask(context, uri, options, fpToken, onSuccess).execute(this) }
        } catch (e: Exception) {
            e.printStackTrace()
            // A null message is reported as an empty string.
            onError(e.message ?: "")
            "Failed to upload image: ${e.message ?: e.toString()}"
        }
    }

    /**
     * 上传任务类
     */
    private class UploadTask(
            private val context: Context,
            private val uri: Uri,
            private val options: ChooseImageOptions,
            private val fbToken: String,
            private val onSuccess: suspend (url: String) -> Unit
    ) {
        /**
         * 执行上传任务
         */
        suspend fun execute(scope: CoroutineScope) {
            // The timeout starts before reading, so the 10-second limit covers both the upload and
            // onSuccess.
            val executeTimeout = scope.async(Dispatchers.IO) { UploadTimeoutJob(scope).execute() }
            val body = UploadUtil2.readImage(context, uri, options, fbToken)
            onSuccess(body)
            // Without this cancel, withContext would wait for the timeout job, which would then
            // cancel the scope and throw even after a successful upload.
            executeTimeout.cancel()
        }

        /**
         * 超时取消功能任务
         */
        private class UploadTimeoutJob(private val scope: CoroutineScope) {
            suspend fun execute() {
                // After 10000 ms it cancels the shared scope and fails with a timeout message.
                delay(10000L)
                scope.cancel()
                throw IOException("上传图片超时！请检查网络环境或图片大小")
            }
        }
    }
}

/** Lets an upload run to its end: it is never cancelled, and its progress is not shown. */
class StubCoroutineDelayer : PlaybackController {
    /**
     * Always reports not ready, and seekTo ignores its argument.
     */
    override suspend fun isReady(): Boolean = false

    override suspend fun seekTo(seekMicro: Long) {}
}
