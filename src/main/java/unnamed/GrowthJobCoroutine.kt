package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType

class GrowthJobCoroutine(private val childId: String) {
    suspend fun run(): SuccessResult<*>? {
        val result = try {
            val response = withIoContext {
                GrowthUploadCoroutine(
                    GrowthService, childId
                ).run()
            }
            val code = response.code()
            val data = response.body()
            when {
                code in 200..299 -> {
                    // A 2xx response with no body, or with 204 or 205, counts as an error.
                    if (data != null && code != 204 && code != 205) {
                        SuccessResult("ok", response.message(), data, response)
                    } else {
                        Failure.ErrorResult(response.message(), response)
                    }
                }
                else -> {
                    // A missing or unparseable error body gives ErrorResult instead of ApiFailure.
                    val errorBody = response.errorBody()?.string()
                    val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    @Suppress("UNCHECKED_CAST")
                    val data = JsonConverter.fromJsonOrNull(errorBody.orEmpty(), type, false) as Payload<NullData>?
                    when {
                        data == null -> Failure.ErrorResult(response.message(), response)
                        data.code == "unauthorized" -> Failure.ApiFailure(data.code, data.message, data, response)
                        else -> Failure.ApiFailure(data.code, data.message, data, response)
                    }
                }
            }
        } catch (e: JsonEncodingException) {
            JsonErrorFactory.newErrorResult(
                syncThrow = e, unsyncLog = "Android Local: Network Error", message = "网络错误，请稍候再试...", cause = e
            )
        } catch (e: IOException) {
            IoErrorFactory.createError(
                syncThrow = e, unsyncLog = "Android Local: Network Error", message = "网络错误，请稍候再试...", cause = e
            )
        } catch (e: JsonDataException) {
            ApiResultFactory.create(
                syncThrow = e, unsyncLog = "Android Local: Network Error", message = "数据错误，请稍候再试...", cause = e
            )
        }
        return finish(result)
    }

    /**
     * Every failure becomes null; only a SuccessResult is passed on.
     */
    private fun finish(result: CallResult<*>): SuccessResult<*>? {
        if (result is SuccessResult<*>) {
            return result
        } else {
            return null
        }
    }
}
