package unnamed;

import com.netease.boo.network.requestBody.GrowthRecordReq;
import com.netease.boo.network.response.GrowthListResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Growth-record endpoints, all on v1 and all suspending, each returning a wrapped payload.
 * getGrowthRecord sends the DELETE and needs the child id as a query parameter as well as the path
 * id.
 */
public interface GrowthApi {

    /**
     * 获取成长记录
     */
    @ApiGet("/app/v1/growth/")
    Object getGrowthList(@QueryParam("child_ids") List<String> childIds, Continuation<? super ApiResult<Payload<GrowthListResp>>> continuation);

    /**
     * 新增成长记录
     */
    @ApiPost("/app/v1/growth/")
    Object addGrowthRecord(@BodyParam GrowthRecordReq body, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * 删除成长记录
     */
    @ApiDelete("/app/v1/growth/{growth_id}")
    Object getGrowthRecord(@PathParam("growth_id") String growthId, @QueryParam("child_id") String childId, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * 更新成长记录
     */
    @ApiUpdate("/app/v1/growth/{growth_id}")
    Object updateGrowthRecord(@PathParam("growth_id") String growthId, @BodyParam GrowthRecordReq body, Continuation<? super ApiResult<Payload<NullData>>> continuation);

}
