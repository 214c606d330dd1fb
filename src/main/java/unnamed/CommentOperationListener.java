package unnamed;

import android.view.View;

import com.netease.boo.model.Comment;
import kotlin.Unit;

public final class CommentOperationListener extends Lambda implements SingleArgFunction {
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
