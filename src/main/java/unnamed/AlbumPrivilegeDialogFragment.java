/*
 * Bottom dialog that shows a title, a description and an action button, all read from its
 * arguments bundle. setupContent looks up the button, description text and image views in the
 * given layout, then fills in the texts and wires the button. If one of those views is missing, it
 * throws a NullPointerException that names the first one missing. Pressing the button runs
 * onActionCallback, if set, then dismisses the dialog, while the navigation control runs
 * onCancelCallback instead. Child views found by findCachedView are kept in viewCache, which
 * onDestroyView empties so no view from a destroyed hierarchy is handed out again.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumPrivilegeDialogFragment extends BottomDialogFragment {
    /**
     * Keyed by view id; only successful lookups are stored, and LinkedHashMap keeps them in
     * insertion order.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public final String titleText = "";
    public final String descriptionText = "";
    public final int layoutId = R.layout.dialog_album_privilege;
    public final int dialogStyle = 1;
    public final int dialogTheme = 2;
    /**
     * Both callbacks stay null until a caller assigns them, and every use checks for null before
     * invoking.
     */
    public Function0<Unit> onActionCallback;
    public Function0<Unit> onCancelCallback;

    @Override
    public String getDoneButtonText() {
        return this.descriptionText;
    }

    @Override
    public int getContentLayoutId() {
        return this.layoutId;
    }

    @Override
    public int getNavigationIconType() {
        return this.dialogTheme;
    }

    @Override
    public String getTitleText() {
        return this.titleText;
    }

    @Override
    public int getBackgroundType() {
        return this.dialogStyle;
    }

    @Override
    public void onNavigationClick() {
        // Reading the field into a local once means the null check and the invoke use the same
        // reference.
        Function0<Unit> cancelCallback = this.onCancelCallback;
        if (cancelCallback != null) {
            cancelCallback.invoke();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the superclass call drops references to the old view tree; a later lookup
        // queries getView again.
        clearViews();
    }

    @Override
    public View findCachedView(int i) {
        Map<Integer, View> viewCache2 = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = viewCache2.get(valueOf);
        // On a miss it searches the fragment's current root view; with no root yet, or an id not
        // found, it returns null and caches nothing, so the next call searches again.
        if (view == null) {
            View childView = getView();
            view = childView != null ? childView.findViewById(i) : null;
            if (view != null) {
                viewCache2.put(valueOf, view);
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void setupContent(View view) {
        Button dialogActionButton = (Button) ViewBindings.findChildViewById(view, R.id.dialogActionButton);
        if (dialogActionButton != null) {
            TextView dialogDescTextView = (TextView) ViewBindings.findChildViewById(view, R.id.dialogDescTextView);
            if (dialogDescTextView != null) {
                ImageView dialogImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dialogImageView);
                if (dialogImageView != null) {
                    // The root itself must be a LinearLayout, otherwise this cast throws
                    // ClassCastException.
                    LinearLayout linearLayout = (LinearLayout) view;
                    // Every argument is required: a missing bundle or missing key makes
                    // checkNotNull throw before any text is set.
                    Bundle bundle = getArguments();
                    String string = bundle != null ? bundle.getString("arg_title") : null;
                    Intrinsics.checkNotNull(string);
                    Bundle bundle2 = getArguments();
                    String string2 = bundle2 != null ? bundle2.getString("arg_desc") : null;
                    Intrinsics.checkNotNull(string2);
                    Bundle bundle3 = getArguments();
                    String string3 = bundle3 != null ? bundle3.getString("arg_action_button_text") : null;
                    Intrinsics.checkNotNull(string3);
                    setTitle(string);
                    ViewExtensionsKt.applyTextStroke(dialogActionButton);
                    dialogDescTextView.setText(string2);
                    dialogActionButton.setText(string3);
                    // Function1 handler whose parameter is the clicked view, checked non-null and
                    // otherwise unused.
                    final class ActionClickLambda extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object obj) {
                                Intrinsics.checkNotNullParameter((View) obj, "it");
                                Function0<Unit> resultSupplier = AlbumPrivilegeDialogFragment.this.onActionCallback;
                                if (resultSupplier != null) {
                                    // The action callback runs first, and the dismiss request
                                    // comes after it.
                                    resultSupplier.invoke();
                                }
                                AlbumPrivilegeDialogFragment albumPrivilegeDialogFragment = AlbumPrivilegeDialogFragment.this;
                                albumPrivilegeDialogFragment.dismiss();
                                return Unit.INSTANCE;
                            }

                            ActionClickLambda() {
                                super(1);
                            }

                        }
                    ViewExtensionsKt.setClickAction(dialogActionButton, new ActionClickLambda());
                    return;
                }
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dialogImageView));
            }
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dialogDescTextView));
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dialogActionButton));
    }
}
