/*
 * Retrofit service for children's media tags: adding, creating, listing, deleting and renaming
 * tags, and replacing one media item's tags. Each call answers with a Payload, and TagApi2 serves
 * it through ServiceFactory.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.netease.boo.network.requestBody.MediaTagReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TagsResp


interface TagApi {
    @POST("/app/v1/tag/add")
    suspend fun addTags(@Body mediaTagReq: MediaTagReq): Response<Payload<NullData>>

    /**
     * Takes the same MediaTagReq body as addTags; the two differ only in path.
     */
    @POST("/app/v1/tag/")
    suspend fun createTags(@Body mediaTagReq: MediaTagReq): Response<Payload<NullData>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null tagName or childId is
     * not sent.
     */
    @DELETE("/app/v2/tag/")
    suspend fun deleteTag(@Query("tag_name") tagName: String?, @Query("child_id") childId: String?): Response<Payload<NullData>>

    @GET("/app/v1/tag/")
    suspend fun getTags(@Query("child_ids") childIds: List<String>): Response<Payload<TagsResp>>

    /** Sets one media item's tags (the preview's tag editor), replacing the ones it had. */
    @PUT("/app/v1/media/{media_id}/tags")
    @FormUrlEncoded
    suspend fun updateMediaTags(@Path("media_id") mediaId: String, @Field("tags") tags: List<String>): Response<Payload<NullData>>

    /**
     * Form-encoded fields; Retrofit leaves out any field whose value is null.
     */
    @PUT("/app/v2/tag/")
    @FormUrlEncoded
    suspend fun renameTag(@Field("child_id") childId: String?, @Field("new_name") newName: String?, @Field("old_name") oldName: String?): Response<Payload<NullData>>
}
