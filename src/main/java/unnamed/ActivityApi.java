package unnamed;

import com.netease.boo.model.activity.PeekabooActivity;
import com.netease.boo.network.response.ActivityBannerResp;
import com.netease.boo.network.response.ActivityEntranceResp;
import com.netease.boo.network.response.GetVIPRewardsBySharingMVResp;
import com.netease.boo.network.response.GetVipTicketTipResp;
import com.netease.boo.network.response.Payload;
import kotlin.coroutines.Continuation;

/**
 * Each endpoint takes a Continuation, returns Object, and wraps its payload in ApiResult.
 */
public interface ActivityApi {
    /**
     * The path is inserted already encoded, so slashes in it stay path separators.
     */
    @HttpGet("{path}")
    Object getActivityEntrance(@PathParam(value = "path", encoded = true) String path,
                               Continuation<? super ApiResult<Payload<ActivityEntranceResp>>> continuation);

    @HttpGet("/app/v1/banner/")
    Object getBanners(Continuation<? super ApiResult<Payload<ActivityBannerResp>>> continuation);

    @HttpGet("/app/v1/activity/conf2/")
    Object getActivityConfig(Continuation<? super ApiResult<Payload<PeekabooActivity>>> continuation);

    @HttpPost("/app/v1/activity/share_mv_get_vip")
    Object getVipRewardsBySharingMv(Continuation<? super ApiResult<Payload<GetVIPRewardsBySharingMVResp>>> continuation);

    @HttpGet("/app/v1/activity/tips")
    Object getVipTicketTip(
            @QueryParam("child_id") String childId,
            @QueryParam("show_page") String showPage,
            Continuation<? super ApiResult<Payload<GetVipTicketTipResp>>> continuation);
}
