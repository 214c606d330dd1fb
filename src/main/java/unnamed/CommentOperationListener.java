/*
 * Click callback that takes a View, null-checks it, then asks the stored CommentViewHolder to show
 * the menu for the captured Comment and returns Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Comment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CommentOperationListener extends Lambda implements Function1 {
    public final Comment $comment;
    public final CommentViewHolder handler;

    public CommentOperationListener(CommentViewHolder $super, Comment $comment) {
        super(1);
        this.handler = $super;
        this.$comment = $comment;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        CommentViewHolder commentHandler = this.handler;
        // The menu is anchored to the holder's own anchorView, not to the clicked View passed in,
        // which is only null-checked.
        commentHandler.showCommentMenu(this.$comment, commentHandler.anchorView);
        return Unit.INSTANCE;
    }
}
