package unnamed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.netease.boo.network.requestBody.GrowthRecordReq
import com.netease.boo.network.response.GrowthListResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload


/**
 * Growth-record endpoints, all on v1 and all suspending, each returning a wrapped payload.
 * deleteGrowthRecord sends the DELETE and needs the child id as a query parameter as well as the path
 * id.
 */
interface GrowthApi {

    /**
     * 获取成长记录
     */
    @GET("/app/v1/growth/")
    suspend fun getGrowthList(@Query("child_ids") childIds: List<String>): Response<Payload<GrowthListResp>>

    /**
     * 新增成长记录
     */
    @POST("/app/v1/growth/")
    suspend fun addGrowthRecord(@Body body: GrowthRecordReq): Response<Payload<NullData>>

    /**
     * 删除成长记录
     */
    @DELETE("/app/v1/growth/{growth_id}")
    suspend fun deleteGrowthRecord(@Path("growth_id") growthId: String, @Query("child_id") childId: String?): Response<Payload<NullData>>

    /**
     * 更新成长记录
     */
    @PUT("/app/v1/growth/{growth_id}")
    suspend fun updateGrowthRecord(@Path("growth_id") growthId: String, @Body body: GrowthRecordReq): Response<Payload<NullData>>

}
