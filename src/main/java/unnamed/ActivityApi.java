package unnamed;

import com.netease.boo.model.activity.PeekabooActivity;
import com.netease.boo.network.response.ActivityBannerResp;
import com.netease.boo.network.response.ActivityEntranceResp;
import com.netease.boo.network.response.GetVIPRewardsBySharingMVResp;
import com.netease.boo.network.response.GetVipTicketTipResp;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each endpoint takes a Continuation, returns Object, and wraps its payload in ApiResult.
 */
public interface ActivityApi {
    /**
     * The path is inserted already encoded, so slashes in it stay path separators.
     */
    @GET("{path}")
    Object getActivityEntrance(@Path(value = "path", encoded = true) String path,
                               Continuation<? super ApiResult<Payload<ActivityEntranceResp>>> continuation);

    @GET("/app/v1/banner/")
    Object getBanners(Continuation<? super ApiResult<Payload<ActivityBannerResp>>> continuation);

    @GET("/app/v1/activity/conf2/")
    Object getActivityConfig(Continuation<? super ApiResult<Payload<PeekabooActivity>>> continuation);

    @POST("/app/v1/activity/share_mv_get_vip")
    Object getVipRewardsBySharingMv(Continuation<? super ApiResult<Payload<GetVIPRewardsBySharingMVResp>>> continuation);

    @GET("/app/v1/activity/tips")
    Object getVipTicketTip(
            @Query("child_id") String childId,
            @Query("show_page") String showPage,
            Continuation<? super ApiResult<Payload<GetVipTicketTipResp>>> continuation);
}
