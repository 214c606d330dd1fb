package unnamed;

import com.netease.boo.network.response.LikeInfoResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.ReleaseCommentResp;
import kotlin.coroutines.Continuation;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Singleton that forwards each call unchanged to a CommunityApi made by ServiceFactory. Each
 * result, including a suspension marker, is returned as is.
 */
public final class ApiClient implements CommunityApi {
  public static final ApiClient INSTANCE;
  public final CommunityApi api;

  @FormUrlEncoded
  @POST("/app/v1/comment")
  @Override
  public Object postComment( @Field("media_id") final String mediaId,  @Field("comment") final String comment,  @Field("reply_comment_id") final String replyCommentId,  @Field("child_id") final String childId,  final Continuation<? super ApiResult<Payload<ReleaseCommentResp>>> continuation) {
      // replyCommentId and childId are passed through without null checks here.
      return this.api.postComment(mediaId, comment, replyCommentId, childId, continuation);
  }

  @FormUrlEncoded
  @POST("/app/v1/like")
  @Override
  public Object likeMedia( @Field("media_id") final String mediaId,  final Continuation<? super ApiResult<Payload<LikeInfoResp>>> continuation) {
      return this.api.likeMedia(mediaId, continuation);
  }

  @DELETE("/app/v1/comment/{comment_id}")
  @Override
  public Object deleteComment( @Path("comment_id") final String commentId,  final Continuation<? super ApiResult<Payload<NullData>>> continuation) {
      // commentId fills the {comment_id} path segment.
      return api.deleteComment(commentId, continuation);
  }

  @DELETE("/app/v1/like/{like_id}")
  @Override
  public Object deleteLike( @Path("like_id") final String likeId,  final Continuation<? super ApiResult<Payload<NullData>>> continuation) {
      return api.deleteLike(likeId, continuation);
  }

  static {
    // Created during class initialization, so ServiceFactory must be usable the first time
    // ApiClient is touched.
    INSTANCE = new ApiClient();
  }

  public ApiClient() {
      final CommunityApi value = ServiceFactory.INSTANCE.create(CommunityApi.class);
      this.api = value;
  }
}
