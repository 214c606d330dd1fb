package unnamed;

import com.netease.boo.network.requestBody.GrowthRecordReq;
import com.netease.boo.network.response.GrowthListResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;

import java.util.List;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Single shared instance that implements GrowthApi by handing every call to the api created by
 * ServiceFactory.
 */
public final class GrowthService implements GrowthApi {

    public final static GrowthService INSTANCE = new GrowthService();

    /**
     * Created once, when the INSTANCE field initialises, and reused for all calls.
     */
    public final GrowthApi api = ServiceFactory.INSTANCE.create(GrowthApi.class);

    @GET("/app/v1/growth/")
    @Override
    public Object getGrowthList(@Query("child_ids") List<String> list,
                                Continuation<? super ApiResult<Payload<GrowthListResp>>> continuation) {
        // Each method passes its arguments and continuation through unchanged and returns the
        // api's result as is.
        return api.getGrowthList(list, continuation);
    }

    @PUT("/app/v1/growth/{growth_id}")
    @Override
    public Object updateGrowthRecord(@Path("growth_id") String string,
                                     @Body GrowthRecordReq jsonBody,
                                     Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.updateGrowthRecord(string, jsonBody, continuation);
    }

    @DELETE("/app/v1/growth/{growth_id}")
    @Override
    public Object getGrowthRecord(@Path("growth_id") String string, @Query("child_id") String string2,
                                  Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.getGrowthRecord(string, string2, continuation);
    }

    @POST("/app/v1/growth/")
    @Override
    public Object addGrowthRecord(@Body GrowthRecordReq jsonBody,
                                  Continuation<? super ApiResult<Payload<NullData>>> continuation) {
        return api.addGrowthRecord(jsonBody, continuation);
    }

}
