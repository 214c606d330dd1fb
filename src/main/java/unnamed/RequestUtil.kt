/*
 * Turns a ServerRequestParams description into an HTTP call and wraps the outcome in an
 * ApiResponse. request checks the path, then the method, then whether a body is present, in that
 * order. Each failed check returns code "Bad Request" with a JSON envelope built by
 * buildResponseJson. It then builds either a query string or a JSON body, runs the blocking call
 * on ServiceFactory.client and returns the raw response text.
 */
package unnamed

import com.netease.boo.network.response.Payload
import com.netease.boo.util.web.model.ApiResponse
import com.netease.boo.util.web.model.ServerRequestParams
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

object RequestUtil {
    /**
     * The pool keeps up to 5 idle connections for 120 s, and only HTTP/1.1 over modern TLS is
     * used. The 5 s call timeout bounds the entire call, so it ends requests sooner than the 12 s
     * connect and read limits alone would.
     */
    val httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder().apply {
        connectionPool(okhttp3.ConnectionPool(5, 120L, TimeUnit.SECONDS))
        protocols(listOf(okhttp3.Protocol.HTTP_1_1))
        connectionSpecs(listOf(okhttp3.ConnectionSpec.MODERN_TLS))
        addInterceptor(Interceptors.loggingInterceptor)
        callTimeout(5L, TimeUnit.SECONDS)
        connectTimeout(12L, TimeUnit.SECONDS)
        readTimeout(12L, TimeUnit.SECONDS)
    }

    /**
     * The envelope is assembled by string concatenation, with only data serialized by Moshi. For
     * example, code "Bad Request", message "x" and empty data give
     * {"data":{},"msg":"x","status":"Bad Request"}.
     */
    fun <T> buildResponseJson(payload: Payload<Map<String, T>>): String {
        val buffer = Buffer()
        MoshiJson.INSTANCE.toJson(payload.data, Map::class.java, buffer, null)
        val data = "\"data\":" + buffer.readUtf8() + ","
        val msg = "\"msg\":\"" + payload.message + "\","
        val status = "\"status\":\"" + payload.code + "\""
        return "{$data$msg$status}"
    }

    suspend fun request(params: ServerRequestParams): ApiResponse {
        val path = params.path
        if (path.isEmpty()) {
            val errorPayload = Payload(
                code = "Bad Request",
                message = "'path' must not be empty",
                data = mapOf<String, Any>()
            )
            return ApiResponse(
                code = "Bad Request",
                message = buildResponseJson(errorPayload)
            )
        }

        val method = params.method
        // The match is exact and case-sensitive, so "get" is rejected here.
        if (method != "GET" && method != "DELETE" && method != "POST" && method != "PUT") {
            val errorPayload = Payload(
                code = "Bad Request",
                message = "Error request method: $method",
                data = mapOf<String, Any>()
            )
            return ApiResponse(
                code = "Bad Request",
                message = buildResponseJson(errorPayload)
            )
        }

        val hasParams = !params.params.isNullOrEmpty()
        // POST and PUT need params that are non-null and non-empty, because those params become
        // the JSON body.
        if (method == "POST" && !hasParams || method == "PUT" && !hasParams) {
            val errorPayload = Payload(
                code = "Bad Request",
                message = "$method method's body is empty",
                data = mapOf<String, Any>()
            )
            return ApiResponse(
                code = "Bad Request",
                message = buildResponseJson(errorPayload)
            )
        }

        val hasBody = params.hasBody
        if (method == "DELETE" && hasBody && !hasParams) {
            val errorPayload = Payload(
                code = "Bad Request",
                message = "DELETE method's body must not be empty when 'hasBody' field is TRUE",
                data = mapOf<String, Any>()
            )
            return ApiResponse(
                code = "Bad Request",
                message = buildResponseJson(errorPayload)
            )
        }

        val client = ServiceFactory.client

        var urlStr = "https://main.example$path"

        // && binds tighter than ||, so this reads as (GET with params) or (DELETE without body).
        // For example, DELETE with hasBody false and params {id=7} produces ?id=7.
        if (!params.params.isNullOrEmpty() && method == "GET" || method == "DELETE" && !hasBody) {
            val queryBuilder = StringBuilder()
            params.params?.forEach { (key, value) ->
                if (queryBuilder.isNotEmpty()) queryBuilder.append("&")
                // Keys and values are form-encoded as UTF-8, so the value "a b" becomes a+b.
                queryBuilder.append(URLEncoder.encode(key.toString(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(value.toString(), "UTF-8"))
            }
            urlStr = "$urlStr?$queryBuilder"
        }

        // This mirrors the query-string case: GET and bodyless DELETE send no body, and every
        // other method sends params as a JSON object.
        val requestBody = if (method == "GET" || method == "DELETE" && !hasBody) {
            null
        } else {
            val jsonMap = params.params
            val buffer = Buffer()
            MoshiJson.INSTANCE.toJson(jsonMap, Map::class.java, buffer, null)
            val json = buffer.readUtf8()

            val mediaType = "application/json; charset=utf-8".toMediaType()
            json.toRequestBody(mediaType)
        }

        val request = Request.Builder()
            .url(urlStr)
            .method(method, requestBody)
            .build()

        val call = client.newCall(request)
        // Only UnknownHostException is turned into null. Other I/O failures, such as timeouts,
        // propagate to the caller.
        val response = coroutineScope {
            try {
                call.execute()
            } catch (e: UnknownHostException) {
                null
            }
        }

        // The payload status here is "Network Error", while the outer ApiResponse code is still
        // "Bad Request".
        if (response == null) {
            val errorPayload = Payload(
                code = "Network Error",
                message = "网络错误，请稍后重试",
                data = mapOf<String, Any>()
            )
            return ApiResponse(
                code = "Bad Request",
                message = buildResponseJson(errorPayload)
            )
        }

        // The HTTP status code is not inspected, so any response that arrives, 4xx and 5xx
        // included, is returned as "OK" with its raw body.
        val bodyStr = coroutineScope { response.body?.string() }
        return ApiResponse(code = "OK", message = bodyStr)
    }
}
