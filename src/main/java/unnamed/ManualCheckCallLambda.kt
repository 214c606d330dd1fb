/*
 * A suspend lambda over CoroutineScope that ignores the scope and returns the raw Retrofit
 * response of UserApi.loginViaSmsMo for the stored phone number and SMS code.
 */
package unnamed

import com.netease.boo.network.response.LoginRespData
import com.netease.boo.network.response.Payload
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class ManualCheckCallLambda(
    private val service: UserApi,
    private val phoneNumber: String,
    private val smsCode: String,
) : suspend CoroutineScope.() -> Response<Payload<LoginRespData>> {

    override suspend fun invoke(p0: CoroutineScope): Response<Payload<LoginRespData>> {
        return service.loginViaSmsMo(phoneNumber, smsCode)
    }
}
