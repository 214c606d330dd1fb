/*
 * Long-click listener bound to one comment and its CommentViewHolder. A long press opens that
 * holder's comment menu, anchored at the holder's anchorView.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Comment;
import kotlin.jvm.internal.Intrinsics;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final CommentViewHolder this$0;
    public final Comment $comment;

    public CommentLongClickListener(CommentViewHolder commentHandler, Comment comment) {
        this.this$0 = commentHandler;
        this.$comment = comment;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentViewHolder commentHandler = this.this$0;
        Comment comment = this.$comment;
        Intrinsics.checkNotNullParameter(commentHandler, "this$0");
        Intrinsics.checkNotNullParameter(comment, "$comment");
        commentHandler.showCommentMenu(comment, commentHandler.anchorView);
        // Returning false leaves the long click unconsumed, so the view does not treat the event
        // as handled.
        return false;
    }
}
