/*
 * Retrofit service for sending an SMS: a suspend POST of an SmsReq body, answered with a Payload
 * of SmsRespData.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.SmsRespData

interface SmsApi {

    // Send sms.
    @POST("/app/v1/sms/send")
    suspend fun sendSms(@Body req: SmsReq): Response<Payload<SmsRespData>>
}
