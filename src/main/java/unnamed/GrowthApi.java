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
 * Growth-record endpoints, all on v1 and all suspending, each returning a wrapped payload.
 * getGrowthRecord sends the DELETE and needs the child id as a query parameter as well as the path
 * id.
 */
public interface GrowthApi {

    /**
     * 获取成长记录
     */
    @GET("/app/v1/growth/")
    Object getGrowthList(@Query("child_ids") List<String> childIds, Continuation<? super ApiResult<Payload<GrowthListResp>>> continuation);

    /**
     * 新增成长记录
     */
    @POST("/app/v1/growth/")
    Object addGrowthRecord(@Body GrowthRecordReq body, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * 删除成长记录
     */
    @DELETE("/app/v1/growth/{growth_id}")
    Object getGrowthRecord(@Path("growth_id") String growthId, @Query("child_id") String childId, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * 更新成长记录
     */
    @PUT("/app/v1/growth/{growth_id}")
    Object updateGrowthRecord(@Path("growth_id") String growthId, @Body GrowthRecordReq body, Continuation<? super ApiResult<Payload<NullData>>> continuation);

}
