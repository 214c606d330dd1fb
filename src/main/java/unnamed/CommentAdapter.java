/*
 * Shows a list of Comment items in a RecyclerView. onCreateViewHolder inflates item_comment and
 * builds a CommentViewHolder with the fragment manager and a callback that wraps this adapter.
 * onBindViewHolder then fills each row from comments by position. Binding first stores the comment
 * on the holder, then sets the title, avatar, message and time, and attaches the long-click and
 * operation listeners. The list, fragment manager and onOperationClick function are fixed in the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Comment;
import com.netease.boo.util.ui.BoldTextSpan;
import com.netease.qin.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference as given, so getItemCount and binding read the caller's list directly.
     */
    public final List<Comment> comments;
    public final FragmentManager fragmentManager;
    public final Function2<Comment, OperationTarget, Unit> onOperationClick;

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        CommentViewHolder holder1 = (CommentViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder1, "holder");
        Comment comment = comments.get(pos);
        Intrinsics.checkNotNullParameter(comment, "comment");
        // Set before any listener is built, so the holder carries the comment of the row it shows
        // now, since holders are reused across positions.
        holder1.comment = comment;

        View view = holder1.getContainerView();
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(titleTextView, "titleTextView");
        ViewExtensionsKt.applyTextStroke(titleTextView);

        ImageView avatarImageView = view.findViewById(R.id.avatarImageView);
        Intrinsics.checkNotNullExpressionValue(avatarImageView, "avatarImageView");
        ViewExtensionsKt.loadUrlOrPlaceholder(avatarImageView, comment.getAvatar(), R.drawable.avatar_member_placeholder);

        TextView titleTextView1 = view.findViewById(R.id.titleTextView);
        titleTextView1.setText(comment.getMemberName());

        TextView contentTextView = view.findViewById(R.id.contentTextView);
        String content = comment.getMessage();
        CharSequence copy;
        // A null or blank reply name shows the message alone. Otherwise the text is 回复, then the
        // bold reply name, then a colon and the message, so reply name X and message hi give 回复 X:
        // hi.
        if (comment.getReplyMemberName() == null || StringsKt.isBlank(comment.getReplyMemberName())) {
            copy = content;
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            MiscUtilsKt.appendStyled(spannableStringBuilder, "回复 ", null, 0, 6);
            String replyMemberName = comment.getReplyMemberName();
            Context sourceCtx = view.getContext();
            Intrinsics.checkNotNullExpressionValue(sourceCtx, "containerView.context");
            BoldTextSpan newSpan = new BoldTextSpan(sourceCtx);
            MiscUtilsKt.appendStyled(spannableStringBuilder, replyMemberName, newSpan, 0, 4);
            String content2 = StringConcat.concat(": ", comment.getMessage());
            MiscUtilsKt.appendStyled(spannableStringBuilder, content2, null, 0, 6);

            copy = spannableStringBuilder;
        }

        contentTextView.setText(copy);

        TextView timeTextView = view.findViewById(R.id.timeTextView);
        // The stored time is divided by 1000 before formatting, so 5,000,000 becomes 5,000.
        String timeStr = TimeFormat.formatTime(comment.getAddTimeMicros() / 1000L);
        timeTextView.setText(timeStr);

        // A new listener is set on every bind, which replaces the one a recycled view kept from
        // its previous comment.
        view.setOnLongClickListener(new CommentLongClickListener(holder1, comment));

        ImageView operationImageView = view.findViewById(R.id.operationImageView);
        Intrinsics.checkNotNullExpressionValue(operationImageView, "operationImageView");
        ViewExtensionsKt.setClickAction(operationImageView, new CommentOperationListener(holder1, comment));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = ViewExtensionsKt.inflateView(parent, R.layout.item_comment);
        return new CommentViewHolder(view, fragmentManager, new CommentOperationCallback(this));
    }

    public CommentAdapter(List<Comment> lst, FragmentManager fragmentManager,
                          Function2<? super Comment, ? super OperationTarget, Unit> letOp) {
        this.comments = lst;
        this.fragmentManager = fragmentManager;
        // The wildcard function type is cast so it can be stored with exact Comment and
        // OperationTarget parameters.
        this.onOperationClick = (Function2<Comment, OperationTarget, Unit>) letOp;
    }

}
