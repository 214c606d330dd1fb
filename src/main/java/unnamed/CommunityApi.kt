/*
 * Retrofit endpoints for comments and likes on media: post or delete a comment, like media or
 * remove a like. Each call suspends and returns the raw Response around a Payload.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import com.netease.boo.network.response.LikeInfoResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.ReleaseCommentResp

interface CommunityApi {
    @DELETE("/app/v1/comment/{comment_id}")
    suspend fun deleteComment(@Path("comment_id") commentId: String): Response<Payload<NullData>>

    @DELETE("/app/v1/like/{like_id}")
    suspend fun deleteLike(@Path("like_id") likeId: String): Response<Payload<NullData>>

    /**
     * Retrofit leaves out form fields whose value is null, so a comment that replies to nothing
     * can pass null for reply_comment_id.
     */
    @POST("/app/v1/comment")
    @FormUrlEncoded
    suspend fun postComment(@Field("media_id") mediaId: String?, @Field("comment") comment: String?, @Field("reply_comment_id") replyCommentId: String?, @Field("child_id") childId: String?): Response<Payload<ReleaseCommentResp>>

    @POST("/app/v1/like")
    @FormUrlEncoded
    suspend fun likeMedia(@Field("media_id") mediaId: String?): Response<Payload<LikeInfoResp>>
}
