/*
 * Bottom sheet offering reply, copy and delete actions for one comment, passed as JSON under the
 * "arg_comment" argument. onContentViewCreated parses that comment and looks up the four buttons.
 * It hides delete unless the comment's author id matches the stored current user. Each action
 * reports an OperationTarget through onOperationSelected and then dismisses. Views found through
 * findCachedView are memoized in viewCache16, which is emptied when the view is destroyed, and the
 * listener is released in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.netease.boo.model.Comment;
import com.netease.boo.model.User;
import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

/**
 * 评论操作对话框
 */
public final class CommentOperationDialog extends BaseBottomSheet {

    /**
     * Read inside each click handler at click time rather than when the buttons are bound, so it
     * can be assigned after the sheet is shown; onDestroy resets it to null.
     */
    public Function1<? super OperationTarget, Unit> onOperationSelected;

    // Map of cached views
    public Map<Integer, View> viewCache16 = new LinkedHashMap<>();

    @Override
    public View findCachedView(int id) {
        // Returns the memoized view when present. On a miss it searches the current root view and
        // caches only a non-null hit. It returns null without caching when no view hierarchy
        // exists yet or the id is absent, so a later call tries again.
        Map<Integer, View> cache = this.viewCache16;
        View view = cache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            return null;
        }
        return view;
    }

    @Override
    public String getDoneText() {
        return this.subtitle;
    }

    @Override
    public int getContentLayoutId() {
        return this.layoutRes;
    }

    /**
     * Fixed sheet configuration, returned unchanged by the getters in this class.
     */
    public final BaseBottomSheet.NavigationType backgroundMode = BaseBottomSheet.NavigationType.NONE;
    public final String subtitle = "";
    public final BaseBottomSheet.BackgroundShape cornerStyle = BaseBottomSheet.BackgroundShape.RADIUS;

    @Override
    public String getTitleText() {
        return this.title;
    }
    public final String title = "";
    public final int layoutRes = R.layout.dialog_bottom_media_comment_operation;

    @Override
    public BaseBottomSheet.NavigationType getNavigationType() {
        return this.backgroundMode;
    }

    @Override
    public BaseBottomSheet.BackgroundShape getBackgroundShape() {
        return this.cornerStyle;
    }

    @Override
    public void onContentViewCreated(View inflateView) {
        MoshiJson converter = MoshiJson.INSTANCE;
        Bundle arguments = getArguments();
        String string;
        if (arguments != null) {
            string = arguments.getString("arg_comment");
        } else {
            string = null;
        }
        // Throws NullPointerException when there is no arguments bundle or no "arg_comment" entry;
        // the check after parsing rejects JSON that converts to null.
        Intrinsics.checkNotNull(string);
        Comment comment = (Comment) converter.fromJson(string, Comment.class, false);
        Intrinsics.checkNotNull(comment);
        // id of the first view that could not be found
        int missingId = R.id.cancelCommentOperationButton;
        // Buttons are looked up in the order cancel, copy, delete, reply, and missingId is
        // advanced just before each lookup. If, say, the copy button is absent, control falls
        // through to the throw with missingId still naming copyCommentButton.
        Button cancelButton = (Button) ViewBindings.findChildViewById(inflateView, R.id.cancelCommentOperationButton);
        if (cancelButton != null) {
            missingId = R.id.copyCommentButton;
            Button copyButton = (Button) ViewBindings.findChildViewById(inflateView, R.id.copyCommentButton);
            if (copyButton != null) {
                missingId = R.id.deleteCommentButton;
                Button deleteButton = (Button) ViewBindings.findChildViewById(inflateView, R.id.deleteCommentButton);
                if (deleteButton != null) {
                    missingId = R.id.replyCommentButton;
                    Button replyButton = (Button) ViewBindings.findChildViewById(inflateView, R.id.replyCommentButton);
                    if (replyButton != null) {
                        String userId = comment.getUserId();
                        AppPreferences appPreferences = AppPreferences.INSTANCE;
                        User user2 = appPreferences.getUser2();
                        // Throws when no current user is stored.
                        Intrinsics.checkNotNull(user2);
                        // Delete stays visible only for the comment's own author; areEqual is
                        // null-safe, so two null ids count as equal.
                        boolean isGone = !Intrinsics.areEqual(userId, user2.getUserId());
                        if (isGone) {
                            ViewExtensionsKt.setGone(deleteButton);
                        }

                        ViewExtensionsKt.setClickAction(replyButton, it -> {
                            // The listener is optional. dismiss() runs after it whether or not a
                            // listener is set.
                            Function1<? super OperationTarget, Unit> listener = this.onOperationSelected;
                            if (listener != null) {
                                listener.invoke(OperationTarget.REPLY);
                            }
                            dismiss();
                            return Unit.INSTANCE;
                        });

                        // Same report-then-dismiss pattern as reply, with COPY here and DELETE for
                        // the delete button.
                        ViewExtensionsKt.setClickAction(copyButton, it -> {
                            Function1<? super OperationTarget, Unit> listener = this.onOperationSelected;
                            if (listener != null) {
                                listener.invoke(OperationTarget.COPY);
                            }
                            dismiss();
                            return Unit.INSTANCE;
                        });

                        ViewExtensionsKt.setClickAction(deleteButton, it -> {
                            Function1<? super OperationTarget, Unit> listener = this.onOperationSelected;
                            if (listener != null) {
                                listener.invoke(OperationTarget.DELETE);
                            }
                            dismiss();
                            return Unit.INSTANCE;
                        });

                        // Cancel only calls dismiss() and reports no operation.
                        ViewExtensionsKt.setClickAction(cancelButton, it -> {
                            dismiss();
                            return Unit.INSTANCE;
                        });

                        // The success path ends here; reaching the lines below means one of the
                        // four lookups returned null.
                        return;
                    }
                }
            }
        }
        // Turns the id into its full resource name for the exception message.
        String resourceName = inflateView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        // Releasing the caller's callback means the destroyed sheet no longer holds a reference to
        // it.
        this.onOperationSelected = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is torn down so a recreated view never gets views from the old
        // hierarchy.
        this.viewCache16.clear();
    }

    @Override
    public void clearViewCache() {
        // Empties the memo so the next findCachedView calls search the root view again.
        this.viewCache16.clear();
    }
}
