package unnamed;

import com.netease.boo.network.response.LikeInfoResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.ReleaseCommentResp;
import kotlin.coroutines.Continuation;

/**
 * Each call suspends until the response arrives. Creating a comment or a like sends form-encoded
 * fields, and the delete calls return a payload with no data.
 */
public interface CommunityApi {
    @DELETE("/app/v1/comment/{comment_id}")
    Object deleteComment(@Path("comment_id") String commentId, Continuation<? super ApiResponse2<Payload<NullData>>> continuation);

    @DELETE("/app/v1/like/{like_id}")
    Object deleteLike(@Path("like_id") String likeId, Continuation<? super ApiResponse2<Payload<NullData>>> continuation);

    @POST("/app/v1/comment")
    @FormUrlEncoded
    Object postComment(@Field("media_id") String mediaId, @Field("comment") String comment, @Field("reply_comment_id") String replyCommentId, @Field("child_id") String childId, Continuation<? super ApiResponse2<Payload<ReleaseCommentResp>>> continuation);

    @POST("/app/v1/like")
    @FormUrlEncoded
    Object likeMedia(@Field("media_id") String mediaId, Continuation<? super ApiResponse2<Payload<LikeInfoResp>>> continuation);
}
