/*
 * Retrofit service for the app's activity features: the entrance, banners, activity config, the
 * VIP reward for sharing an MV, and the VIP ticket tip. Every call is a suspend function that
 * returns the raw Response around a Payload, so callers check the HTTP status themselves.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.netease.boo.model.activity.PeekabooActivity
import com.netease.boo.network.response.ActivityBannerResp
import com.netease.boo.network.response.ActivityEntranceResp
import com.netease.boo.network.response.GetVIPRewardsBySharingMVResp
import com.netease.boo.network.response.GetVipTicketTipResp
import com.netease.boo.network.response.Payload

interface ActivityApi {
    /**
     * encoded = true lets a path with '/' pass through unescaped, so one method can reach any
     * endpoint the caller names.
     */
    @GET("{path}")
    suspend fun getActivityEntrance(@Path(value = "path", encoded = true) path: String): Response<Payload<ActivityEntranceResp>>

    @GET("/app/v1/banner/")
    suspend fun getBanners(): Response<Payload<ActivityBannerResp>>

    @GET("/app/v1/activity/conf2/")
    suspend fun getActivityConfig(): Response<Payload<PeekabooActivity>>

    @POST("/app/v1/activity/share_mv_get_vip")
    suspend fun getVipRewardsBySharingMv(): Response<Payload<GetVIPRewardsBySharingMVResp>>

    @GET("/app/v1/activity/tips")
    suspend fun getVipTicketTip(@Query("child_id") childId: String?, @Query("show_page") showPage: String?): Response<Payload<GetVipTicketTipResp>>
}
