/*
 * Suspending wrapper that fetches SMS uplink info for a number and returns the raw Retrofit
 * response.
 */
package unnamed

import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.SmsUplinkInfoResp
import retrofit2.Response

suspend fun smsUplinkInfoCallCoroutine(phoneNumber: String): Response<Payload<SmsUplinkInfoResp>> {
    return UserApi.getMoCode(phoneNumber)
}
