/*
 * Two-argument Kotlin function object that sends a clicked comment and the chosen operation on to
 * the owning adapter's onOperationClick handler.
 */
package unnamed;

import com.netease.boo.model.Comment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CommentOperationCallback extends Lambda implements Function2 {
    public final CommentAdapter owner;

    public CommentOperationCallback(CommentAdapter adapter) {
        super(2);
        this.owner = adapter;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Comment comment = (Comment) first;
        OperationTarget operation = (OperationTarget) second;
        // Both arguments must be non-null; Kotlin's check throws, naming comment or operation,
        // before the handler is reached.
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(operation, "operation");
        // The handler is read from the adapter on each call, so one set or cleared after this
        // callback was built still takes effect; when it is null the click is ignored and Unit is
        // still returned.
        Function2<Comment, OperationTarget, Unit> onOperationClick = this.owner.onOperationClick;
        if (onOperationClick != null) {
            onOperationClick.invoke(comment, operation);
        }
        return Unit.INSTANCE;
    }
}
