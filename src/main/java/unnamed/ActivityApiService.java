package unnamed;

import com.netease.boo.model.activity.PeekabooActivity;
import com.netease.boo.network.response.ActivityBannerResp;
import com.netease.boo.network.response.ActivityEntranceResp;
import com.netease.boo.network.response.GetVIPRewardsBySharingMVResp;
import com.netease.boo.network.response.GetVipTicketTipResp;
import com.netease.boo.network.response.Payload;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Singleton that forwards every call to the ActivityApi instance built by ServiceFactory. Each
 * method returns the delegate's suspend result, and the Continuation passes through unchanged.
 */
public final class ActivityApiService implements ActivityApi {
  public static final ActivityApiService INSTANCE = new ActivityApiService();

  public final ActivityApi api = ServiceFactory.INSTANCE.create(ActivityApi.class);

  @Override
  @hx1("/app/v1/activity/share_mv_get_vip")
  public Object getShareMvVipRewards(Continuation<? super ApiResult<Payload<GetVIPRewardsBySharingMVResp>>> $completion) {
    return api.getShareMvVipRewards($completion);
  }

  @Override
  @GET("/app/v1/activity/tips")
  public Object getVipTicketTips(@Query("child_id") String childId, @Query("show_page") String showPage,
      Continuation<? super ApiResult<Payload<GetVipTicketTipResp>>> $completion) {
    return api.getVipTicketTips(childId, showPage, $completion);
  }

  /**
   * encoded = true inserts path into the URL without escaping, so slashes and query characters
   * inside it pass through as given.
   */
  @Override
  @GET("{path}")
  public Object getActivityEntrance(@Path(value = "path", encoded = true) String path,
      Continuation<? super ApiResult<Payload<ActivityEntranceResp>>> $completion) {
    return api.getActivityEntrance(path, $completion);
  }

  @Override
  @GET("/app/v1/banner/")
  public Object getBanners(Continuation<? super ApiResult<Payload<ActivityBannerResp>>> $completion) {
    return api.getBanners($completion);
  }

  @Override
  @GET("/app/v1/activity/conf2/")
  public Object getActivityConfig(
      Continuation<? super ApiResult<Payload<PeekabooActivity>>> $completion) {
    return api.getActivityConfig($completion);
  }
}
