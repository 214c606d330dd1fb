package unnamed

import com.netease.boo.network.response.FeedbackGenTokenRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Built once, on first access of this object, with a token provider and a fixed product key.
 */
object FeedbackClientHolder {
    @JvmField
    val client: ValueHolder = run {
        val tokenProvider = object : ProvideToken {
            override suspend fun getToken(): String {
                // Every outcome becomes an ApiResult: HTTP errors, empty replies and JSON
                // encoding, IO or JSON data exceptions all end as failures instead of propagating.
                val result: ApiResult<Payload<FeedbackGenTokenRespData>> = try {
                    val resp = requestScope {
                        FeedbackTokenService.service.getFeedbackToken()
                    }
                    val code = resp.code()
                    val body = resp.body()
                    if (!resp.isSuccessful) {
                        // The error body is parsed to get the server's error code and message
                        val errorJson = resp.errorBody()?.string()
                        val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                        // A null parse result is reported as ApiFailure.Empty carrying the HTTP
                        // status message.
                        val errorPayload = JsonHelper.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
                        if (errorPayload == null) {
                            ApiFailure.Empty(resp.message(), resp)
                        } else if (errorPayload.code == "unauthorized") {
                            ApiFailure.Error(errorPayload.code, errorPayload.message, errorPayload, resp)
                        } else {
                            ApiFailure.Error(errorPayload.code, errorPayload.message, errorPayload, resp)
                        }
                    } else if (body != null && code != 204 && code != 205) {
                        ApiSuccess("ok", resp.message(), body, resp)
                    } else {
                        ApiFailure.Empty(resp.message(), resp)
                    }
                } catch (e: JsonEncodingException) {
                    EncodingErrorResult.of(e, "Android Local: Network Error",
                        "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
                } catch (e: IOException) {
                    IoErrorResult.of(e, "Android Local: Network Error",
                        "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
                } catch (e: JsonDataException) {
                    DataErrorResult.of(e, "Android Local: Network Error",
                        "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
                }
                val resp = when (result) {
                    is ApiFailure -> null
                    is ApiSuccess -> result.payload as Payload<FeedbackGenTokenRespData>
                }
                // Any failure, or a missing payload, data or token, returns an empty string rather
                // than throwing.
                return resp?.data?.token ?: ""
            }
        }
        val key = "peekaboo"
        val isDev = false
        val debugLocale = null
        // Fails construction with IllegalArgumentException if the key is blank.
        require(key.isNotBlank()) { "'product' must not be blank!" }
        val config = FeedbackConfig(key, isDev, debugLocale, tokenProvider)
        ValueHolder(config, null)
    }
}
