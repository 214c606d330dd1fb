package unnamed;

import com.netease.boo.model.server.timeTheme.ActivityFloatingWindow;
import com.netease.boo.model.server.timeposter.PosterTemplate;
import com.netease.boo.network.requestBody.ModifyTimePosterReq;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.TimeBGMResp;
import com.netease.boo.network.response.TimePosterResp;
import com.netease.boo.network.response.TimeThemeResp;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Every method forwards its arguments unchanged to delegate and returns its result. The
 * Continuation parameter makes each one a suspend call whose return may be a suspension marker.
 */
public final class TimeApiService implements TimeApi {
    public static final TimeApiService INSTANCE = new TimeApiService();
    /**
     * Created once, when INSTANCE is built during class initialisation.
     */
    public final TimeApi delegate = ServiceFactory.INSTANCE.create(TimeApi.class);

    @Override
    @GET("/app/v1/poster/tmp/")
    public Object getPosterTemplates(Continuation<? super ApiResult<Payload<List<PosterTemplate>>>> continuation) {
        return this.delegate.getPosterTemplates(continuation);
    }

    @Override
    @POST("/app/v1/poster/modify")
    public Object modifyTimePoster(@Body ModifyTimePosterReq modifyTimePosterReq, Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return this.delegate.modifyTimePoster(modifyTimePosterReq, continuation);
    }

    @Override
    @GET("/app/v1/mv_box/pop")
    public Object popActivityFloatingWindow(Continuation<? super ApiResult<Payload<ActivityFloatingWindow>>> continuation) {
        return this.delegate.popActivityFloatingWindow(continuation);
    }

    @Override
    @GET("/app/v2/mv_box/")
    public Object getTimeThemes(@Query("cursor") String str, @Query("to") String str2, @Query("limit") int i, Continuation<? super ApiResult<Payload<TimeThemeResp>>> continuation) {
        return this.delegate.getTimeThemes(str, str2, i, continuation);
    }

    @Override
    @GET("/app/v2/poster/")
    public Object getTimePosters(@Query("cursor") String str, @Query("to") String str2, @Query("limit") int i, @Query("poster_type") List<String> list, Continuation<? super ApiResult<Payload<TimePosterResp>>> continuation) {
        return this.delegate.getTimePosters(str, str2, i, list, continuation);
    }

    @Override
    @GET("/app/v1/mv_box/music/")
    public Object getTimeBgms(Continuation<? super ApiResult<Payload<List<TimeBGMResp>>>> continuation) {
        return this.delegate.getTimeBgms(continuation);
    }
}
