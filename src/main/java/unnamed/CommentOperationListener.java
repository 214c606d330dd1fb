package unnamed;

import android.view.View;

import com.netease.boo.model.Comment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommentOperationListener extends Lambda implements Function1 {
    public final Comment $comment;
    public final CommentHandler handler;

    public CommentOperationListener(CommentHandler $super, Comment $comment) {
        super(1);
        this.handler = $super;
        this.$comment = $comment;
    }

    @Override
    public Object invoke(Object it) {
        // The clicked view must not be null.
        Intrinsics.checkNotNullParameter((View) it, "it");
        CommentHandler commentHandler = this.handler;
        // menuType is read at click time, not when the listener was made.
        commentHandler.onMenuClick(this.$comment, commentHandler.menuType);
        return Unit.INSTANCE;
    }
}
