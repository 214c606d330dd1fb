package unnamed

import com.netease.boo.model.Comment

/** 删除评论 */
internal suspend fun deleteCommentApiCall(comment: Comment) =
    ApiClient.api.deleteComment(comment.id)
