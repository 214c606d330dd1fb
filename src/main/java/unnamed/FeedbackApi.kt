/*
 * Declares the Retrofit endpoint for the feedback token as a suspending GET that returns the
 * wrapped payload.
 */
package unnamed

import com.netease.boo.network.response.FeedbackGenTokenRespData
import com.netease.boo.network.response.Payload
import retrofit2.Response
import retrofit2.http.GET

/** The token the feedback pages take (FeedbackTokenService). */
interface FeedbackApi {
    @GET("/app/v1/feedback/token/")
    suspend fun getFeedbackToken(): Response<Payload<FeedbackGenTokenRespData>>
}
