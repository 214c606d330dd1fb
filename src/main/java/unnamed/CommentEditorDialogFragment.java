/*
 * Shows a comment editor in the dialog_bottom_media_comment_editor layout, prefilled from the
 * required "arg_comment" argument and hinted with an optional reply member name. As text changes,
 * updateCommentLengthHint enables the release view only for 1 to commentLengthLimit characters and
 * shows a countdown near the limit. Clicking release sets commentEdited and calls T0. On dismiss
 * the current text and that flag go to onCommentSubmitted, the layout listener added in n0 is
 * removed, and the editor layout is hidden. Views are looked up through a per-id cache that d0
 * clears.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.model.User;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ranges.IntRange;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class CommentEditorDialogFragment extends com.google.android.material.bottomsheet.b {

    /**
     * Read lazily on first access and then kept for later calls.
     */
    public final Lazy commentArg = LazyKt.lazy(new CommentArgumentProvider());
    public boolean commentEdited;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public Function2<? super String, ? super Boolean, Unit> onCommentSubmitted;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view for id, otherwise looks it up under the view held in K, caching only
     * a non-null result; with K null it returns null and caches nothing.
     */
    public View findCachedViewById(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.K;
            view = root == null ? null : root.findViewById(id);
            if (view != null) {
                this.viewCache.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }

    public final void updateCommentLengthHint(String textString, int maxLength) {
        // Remaining count is maxLength minus the text length, so it goes negative once the text is
        // too long.
        int length = maxLength - textString.length();
        TextView releaseView = (TextView) this.findCachedViewById(ViewIds2.releaseTextView);
        int n = textString.length();
        boolean enabled = false;
        // Release is enabled only for 1 to maxLength characters: with a limit of 500, empty text
        // and 501 characters both disable it.
        if (1 <= n && n <= maxLength) {
            enabled = true;
        }
        releaseView.setEnabled(enabled);

        // The counter appears only within 10 characters of the limit: with 500, text of 495 shows
        // 5 in the normal hint colour, and 503 shows -3 in the error colour.
        if (length <= 10) {
            TextView hintView = (TextView) this.findCachedViewById(ViewIds2.commentLengthHintTextView);
            Intrinsics.checkNotNullExpressionValue(hintView, "commentLengthHintTextView");
            ViewExtensionsKt.fadeInWithDefaults(hintView, 0.0f, 1);
            ((TextView) this.findCachedViewById(ViewIds2.commentLengthHintTextView)).setText((CharSequence) String.valueOf(length));
            if (length < 0) {
                ((TextView) this.findCachedViewById(ViewIds2.commentLengthHintTextView)).setTextColor(this.K().getColor(R.color.text_error_hint, null));
            } else {
                ((TextView) this.findCachedViewById(ViewIds2.commentLengthHintTextView)).setTextColor(this.K().getColor(R.color.text_hint, null));
            }
        } else {
            // Further than 10 from the limit, the counter is hidden.
            TextView hintView = (TextView) this.findCachedViewById(ViewIds2.commentLengthHintTextView);
            Intrinsics.checkNotNullExpressionValue(hintView, "commentLengthHintTextView");
            ViewExtensionsKt.setGone(hintView);
        }
    }

    public final String getCommentArg() {
        return (String) this.commentArg.getValue();
    }

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        Q0(0, R.style.Widget_App_BottomDialogTheme_CommentEditor);
    }

    @Override
    public View b0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to container.
        return inflater.inflate(R.layout.dialog_bottom_media_comment_editor, container, false);
    }

    @Override
    public void d0() {
        super.d0();
        // Clearing the cache makes findCachedViewById look views up afresh under K on its next
        // call.
        this.viewCache.clear();
    }

    @Override
    public void n0(View view, Bundle savedInstanceState) {
        int ZERO = 0;

        final String MEMBER_NAME_KEY = "arg_reply_member_name";

        class SubmitClickListener extends Lambda implements Function1 {
            SubmitClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object p) {
                Intrinsics.checkNotNullParameter((View) p, "it");
                CommentEditorDialogFragment dialog = CommentEditorDialogFragment.this;
                // The flag is set before T0 is called; onDismiss later passes it to
                // onCommentSubmitted.
                dialog.commentEdited = true;
                dialog.T0();
                return Unit.INSTANCE;
            }
        }

        // Arguments may be absent, in which case no reply name is used.
        Bundle arguments = this.g_2;
        Intrinsics.checkNotNullParameter(view, "view");
        String userTag = null;
        if (arguments != null) {
            userTag = arguments.getString(MEMBER_NAME_KEY);
        }

        AppPreferences preferences = AppPreferences.INSTANCE;
        final User userData = preferences.getUser2();
        // A stored user is required; without one, checkNotNull throws.
        Intrinsics.checkNotNull(userData);

        // The limit is read once here and captured by the text watcher below.
        int maxLength = preferences.getConfigOrDefault().commentLengthLimit;

        // Run once for the initial comment so the release state and counter match the prefilled
        // text before any edit.
        this.updateCommentLengthHint(this.getCommentArg(), maxLength);

        ImageView userAvatarImageIn = (ImageView) findCachedViewById(ViewIds2.userAvatarImageView);
        Intrinsics.checkNotNullExpressionValue(userAvatarImageIn, "userAvatarImageView");
        ViewExtensionsKt.loadUrlOrPlaceholder(userAvatarImageIn, userData.avatar, R.drawable.avatar_member_placeholder);

        TextView releaseTextView = (TextView) this.findCachedViewById(ViewIds2.releaseTextView);
        Intrinsics.checkNotNullExpressionValue(releaseTextView, "releaseTextView");
        ViewExtensionsKt.applyTextStroke(releaseTextView);
        final TextView releaseClickView = (TextView) this.findCachedViewById(ViewIds2.releaseTextView);
        Intrinsics.checkNotNullExpressionValue(releaseClickView, "releaseTextView");
        final Function1 submitClickListener = new SubmitClickListener();
        ViewExtensionsKt.setClickActionWithDefaults(releaseClickView, false, submitClickListener, 1);

        final EditText commentEditText = (EditText) this.findCachedViewById(ViewIds2.commentEditText);
        commentEditText.requestFocus();

        boolean isEmptyName = true;
        if (userTag != null) {
            isEmptyName = StringsKt.isBlank(userTag);
        }

        String replyName = "";
        if (!isEmptyName) {
            // Names up to six characters are shown whole; longer ones keep their first five
            // characters plus an ellipsis, so an eight-character name abcdefgh becomes abcde...
            if (userTag.length() < 7) {
                replyName = userTag;
            } else {
                // Long member names are cut to their first five characters.
                IntRange range = new IntRange(ZERO, 4);
                // The inclusive range 0..4 maps to substring(0, 5).
                String shortName = userTag.substring(range.d().intValue(), range.b().intValue() + 1);
                Intrinsics.checkNotNullExpressionValue(shortName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                replyName = StringUtils5.concat(shortName, "...");
            }
        }

        // A missing or blank name gives the default input hint; otherwise the hint is the fixed
        // reply prefix followed by the shortened name.
        if (isEmptyName) {
            String hint = ViewExtensionsKt.getStringRes(commentEditText, R.string.main_media_preview_comments_dialog_comment_input_hint);
            commentEditText.setHint(hint);
        } else {
            String hint = StringUtils5.concat("回复：", replyName);
            commentEditText.setHint(hint);
        }

        commentEditText.setText(this.getCommentArg());
        // The caret goes to the end of the prefilled text.
        commentEditText.setSelection(this.getCommentArg().length());
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the length check with the limit read above.
                updateCommentLengthHint(String.valueOf(s), maxLength);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        final Rect visibleFrameRect = new Rect();
        final Ref.BooleanRef commentsVisible = new Ref.BooleanRef();
        final Ref.IntRef visibleHeight = new Ref.IntRef();
        // These three objects hold state shared across the listener's layout callbacks; the height
        // starts at -1.
        visibleHeight.element = -1;
        // Kept in a field so onDismiss can remove this same listener instance.
        this.globalLayoutListener = (ViewTreeObserver.OnGlobalLayoutListener)
                (new KeyboardVisibilityListener(this,
                                                visibleFrameRect, commentsVisible, visibleHeight));

        commentEditText.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);

        view.post((Runnable) (new ViewPostRunnable(view, 0)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final int LANDSCAPE = 2;

        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        this.I = true;

        // 2 is Configuration.ORIENTATION_LANDSCAPE; only a change to landscape calls T0.
        if (newConfig.orientation == LANDSCAPE) {
            this.T0();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");

        // The callback receives the current editor text and commentEdited, which the release click
        // sets to true.
        Function2<? super String, ? super Boolean, Unit> callback = this.onCommentSubmitted;
        if (callback != null) {
            CharSequence editText = ((EditText) this.findCachedViewById(ViewIds2.commentEditText)).getText();
            callback.invoke(editText.toString(), this.commentEdited);
        }

        ((EditText) this.findCachedViewById(ViewIds2.commentEditText)).getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);

        // These views are read before super.onDismiss runs.
        ConstraintLayout editLayout = (ConstraintLayout) this.findCachedViewById(ViewIds2.editorLayout);
        Intrinsics.checkNotNullExpressionValue(editLayout, "editorLayout");
        ViewExtensionsKt.setGone(editLayout);

        super.onDismiss(dialog);
    }

    public static final int ZERO = 0;

    // Reads the initial comment text from the fragment arguments.
    final class CommentArgumentProvider extends Lambda implements Function0 {
        CommentArgumentProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            final String COMMENT_KEY = "arg_comment";
            Bundle bundle = g_2;
            String s;
            if (bundle != null) {
                s = bundle.getString(COMMENT_KEY);
            } else {
                s = null;
            }
            // The fragment must be created with an "arg_comment" string; missing arguments or a
            // missing key make checkNotNull throw on first access.
            Intrinsics.checkNotNull(s);
            return s;
        }
    }
}
