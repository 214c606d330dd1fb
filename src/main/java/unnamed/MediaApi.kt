package unnamed

import com.netease.boo.network.requestBody.BatchMediaInfoReq
import com.netease.boo.network.requestBody.BatchMediaPrivacyReq
import com.netease.boo.network.requestBody.MediaCopyReq
import com.netease.boo.network.requestBody.MediaInfoReq
import com.netease.boo.network.requestBody.MediaPrivacyReq
import com.netease.boo.network.requestBody.MediaTokenReq
import com.netease.boo.network.requestBody.MultiMediaShareReq
import com.netease.boo.network.response.BatchDeleteMediaInfoResp
import com.netease.boo.network.response.BatchMediaPrivacyResp
import com.netease.boo.network.response.BatchModifyMediaInfoResp
import com.netease.boo.network.response.DelMediaResp
import com.netease.boo.network.response.MediaBatchDeleteResp
import com.netease.boo.network.response.MediaCopyResp
import com.netease.boo.network.response.MediaRespData
import com.netease.boo.network.response.MediaTokensRespData
import com.netease.boo.network.response.MultiMediaShareResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The media of an album: its pages by cursor, the recycle bin, deleting, copying, editing, privacy,
 * tags, sharing and the tokens of private file URLs. Callers reach the one service as MediaApi
 * (the companion) where they wrote MediaApi.api/service, MediaRepository.api, NetworkClient.instance.api
 * or ApiClient.service.
 */
interface MediaApi {
    @GET("/app/v2/media/")
    suspend fun fetchMedia(@Query("child_id") childId: String, @Query("cursor") cursor: String?, @Query("to") to: String, @Query("limit") limit: Int): Response<Payload<MediaRespData>>

    @GET("/app/v1/media/recycle_bin/")
    suspend fun fetchDeletedMedia(@Query("child_id") childId: String, @Query("cursor") cursor: String?, @Query("to") to: String, @Query("limit") limit: Int): Response<Payload<DelMediaResp>>

    @POST("/app/v1/media/recycle_bin/restore")
    @FormUrlEncoded
    suspend fun restoreMedia(@Field("media_id") mediaId: String, @Field("child_id") childId: String): Response<Payload<NullData>>

    @POST("/app/v1/media/recycle_bin/clear")
    @FormUrlEncoded
    suspend fun clearMedia(@Field("media_id") mediaId: String, @Field("child_id") childId: String): Response<Payload<NullData>>

    @POST("/app/v1/media/batch_delete")
    @FormUrlEncoded
    suspend fun batchDeleteMedia(@Field("media_ids") mediaIds: List<String>, @Field("child_id") childId: String): Response<Payload<BatchDeleteMediaInfoResp>>

    @DELETE("/app/v1/media/{media_id}")
    suspend fun deleteMediaForChildren(@Path("media_id") mediaId: String, @Query("child_ids") childIds: List<String>): Response<Payload<MediaBatchDeleteResp>>

    @POST("/app/v1/media/copy")
    suspend fun copyMedia(@Body mediaCopyReq: MediaCopyReq): Response<Payload<MediaCopyResp>>

    @PUT("/app/v1/media/batch_info")
    suspend fun updateMediaInfoBatch(@Body batchMediaInfoReq: BatchMediaInfoReq): Response<Payload<BatchModifyMediaInfoResp>>

    @PUT("/app/v1/media/{media_id}/info")
    suspend fun updateMediaInfo(@Path("media_id") mediaId: String, @Body mediaInfoReq: MediaInfoReq): Response<Payload<NullData>>

    @PUT("/app/v1/media/batch_privacy")
    suspend fun updateMediaPrivacyBatch(@Body batchMediaPrivacyReq: BatchMediaPrivacyReq): Response<Payload<BatchMediaPrivacyResp>>

    @PUT("/app/v1/media/{media_id}/privacy")
    suspend fun updateMediaPrivacy(@Path("media_id") mediaId: String, @Body mediaPrivacyReq: MediaPrivacyReq): Response<Payload<NullData>>

    @PUT("/app/v1/media/{media_id}/tags")
    @FormUrlEncoded
    suspend fun updateMediaTags(@Path("media_id") mediaId: String, @Field("tags") tags: List<String>): Response<Payload<NullData>>

    /** The media of the given ids (a poster's photos). */
    @GET("/app/v1/media/batch")
    suspend fun listMedia(@Query("media_ids") mediaIds: List<String>): Response<Payload<MediaRespData>>

    @POST("/app/v1/media/share")
    suspend fun fetchMultiMediaShareToken(@Body multiMediaShareReq: MultiMediaShareReq): Response<Payload<MultiMediaShareResp>>

    /** The three timeouts go out as the headers TimeoutInterceptor reads. */
    @POST("/app/v1/media/token")
    suspend fun fetchMediaTokens(
            @Body mediaTokenReq: MediaTokenReq,
            @Header("Rp0u8ePDSEXkFZAvI3MV6dh27N4lLcWb") connectTimeout: Long,
            @Header("L7jWV0chrQauw4MONsFx1SoT8qgHEp5v") readTimeout: Long,
            @Header("aXtp4hPGNQEHUJAzV8xIyYnwR3cf0Zue") writeTimeout: Long
    ): Response<Payload<MediaTokensRespData>>

    companion object : MediaApi by ServiceFactory.create(MediaApi::class.java)
}
