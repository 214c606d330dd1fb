package unnamed;

import com.netease.boo.network.response.LikeInfoResp;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.ReleaseCommentResp;
import kotlin.coroutines.Continuation;

/**
 * Singleton that forwards each call unchanged to a CommunityApi made by ServiceFactory. Each
 * result, including a suspension marker, is returned as is.
 */
public final class ApiClient implements CommunityApi {
  public static final ApiClient INSTANCE;
  public final CommunityApi api;

  @MethodMarker2
  @PostRequest("/app/v1/comment")
  @Override
  public Object postComment( @FormField("media_id") final String mediaId,  @FormField("comment") final String comment,  @FormField("reply_comment_id") final String replyCommentId,  @FormField("child_id") final String childId,  final Continuation<? super ApiResult<Payload<ReleaseCommentResp>>> continuation) {
      // replyCommentId and childId are passed through without null checks here.
      return this.api.postComment(mediaId, comment, replyCommentId, childId, continuation);
  }

  @MethodMarker2
  @PostRequest("/app/v1/like")
  @Override
  public Object likeMedia( @FormField("media_id") final String mediaId,  final Continuation<? super ApiResult<Payload<LikeInfoResp>>> continuation) {
      return this.api.likeMedia(mediaId, continuation);
  }

  @DeleteRequest("/app/v1/comment/{comment_id}")
  @Override
  public Object deleteComment( @Path("comment_id") final String commentId,  final Continuation<? super ApiResult<Payload<NullData>>> continuation) {
      // commentId fills the {comment_id} path segment.
      return api.deleteComment(commentId, continuation);
  }

  @DeleteRequest("/app/v1/like/{like_id}")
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
