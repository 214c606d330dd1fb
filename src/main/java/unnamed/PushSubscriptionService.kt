/*
 * Declares the two push registration endpoints that Retrofit turns into suspending POST calls,
 * each sending a PushSubscriptionReq as its request body.
 */
package unnamed

import com.netease.boo.network.requestBody.PushSubscriptionReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Binds and unbinds this device's push registration id (PushSubscriptionApi). */
interface PushSubscriptionService {
    /**
     * Returning Response keeps the HTTP status visible, and a non-2xx answer does not throw here.
     */
    @POST("/app/v1/push/subscribe")
    suspend fun subscribe(@Body pushSubscriptionReq: PushSubscriptionReq): Response<Payload<NullData>>

    /**
     * Takes the same body type as subscribe; only the path differs.
     */
    @POST("/app/v1/push/unsubscribe")
    suspend fun unsubscribe(@Body pushSubscriptionReq: PushSubscriptionReq): Response<Payload<NullData>>
}
