/*
 * Shows a bottom-sheet notice with a title, description, sub-description, the current child's
 * avatar and one action button, all built from the arguments that newInstance packs. setupContent
 * reads those arguments, through lazy suppliers that fall back to defaults, and finds its views
 * with findCachedView; clearViews empties that cache when the view is destroyed. The sheet cannot
 * be hidden by dragging or closed by a touch outside. A tap on the button passes the live Dialog
 * to onConfirm, and the navigation action runs onDismiss; both fields are set from outside and may
 * stay null.
 */
package unnamed;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.boo.model.Child;
import com.netease.boo.util.view.ChildAvatarView;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BottomVipNoticeDialog
extends BottomDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Called with the live Dialog when the action button is tapped; if it is null, the tap does
     * nothing.
     */
    public Function1<? super Dialog, Unit> onConfirm;
    /**
     * Run by onNavigationClick; if it is null, navigation does nothing.
     */
    public Function0<Unit> onDismiss;

    /**
     * Packs the four strings under the keys that setupContent and the suppliers read back. A null
     * desc, sub_desc or button_title later falls back to a default, while a null title leaves the
     * layout's own title text in place.
     */
    public static final BottomVipNoticeDialog newInstance(String title, String desc, String subDesc, String buttonTitle) {
        BottomVipNoticeDialog dialog = new BottomVipNoticeDialog();
        dialog.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("title", title), new kotlin.Pair<>("desc", desc),
                new kotlin.Pair<>("sub_desc", subDesc), new kotlin.Pair<>("button_title", buttonTitle)));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is changed here.
        this.setStyle(0, com.netease.qin.R.style.Widget_App_BottomDialogTheme_White);
    }

    @Override
    public void setupContent(View rootView) {
        String title;
        Bundle arguments2 = this.getArguments();
        // The title is assigned inside the condition and set only when both the arguments and the
        // key exist.
        if (arguments2 != null && (title = arguments2.getString("title")) != null) {
            ((TextView)this.findCachedView(com.netease.qin.R.id.titleTextView)).setText((CharSequence)title);
        }
        ((TextView)this.findCachedView(com.netease.qin.R.id.descTextView)).setText((CharSequence)((String)this.descText.getValue()));
        ((TextView)this.findCachedView(com.netease.qin.R.id.subDescTextView)).setText((CharSequence)((String)this.subDescText.getValue()));
        ((Button)this.findCachedView(com.netease.qin.R.id.dialogActionButton)).setText((CharSequence)((String)this.buttonTitle.getValue()));
        // The stroke is applied after the texts are set; the cache returns the same view instances
        // that were filled above.
        TextView textView = (TextView)this.findCachedView(com.netease.qin.R.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "titleTextView");
        ViewExtensionsKt.applyTextStroke(textView);
        Button button = (Button)this.findCachedView(com.netease.qin.R.id.dialogActionButton);
        Intrinsics.checkNotNullExpressionValue(button, "dialogActionButton");
        ViewExtensionsKt.applyTextStroke(button);
        Button button2 = (Button)this.findCachedView(com.netease.qin.R.id.dialogActionButton);
        Intrinsics.checkNotNullExpressionValue(button2, "dialogActionButton");
        // The listener only forwards the tap to onConfirm; closing the dialog is left to that
        // callback.
        ViewExtensionsKt.setClickAction(button2, new ConfirmClickListener());
        // When there is no current child, the avatar view keeps what its layout gave it.
        Child child = ChildrenRepository.INSTANCE.getCurrentChild();
        if (child != null) {
            ((ChildAvatarView)this.findCachedView(com.netease.qin.R.id.childAvatarImageView)).bindChild(child);
        }
        View root = this.getView();
        if (root != null) {
            // Posted so it runs after layout, when root.getHeight() holds the measured height;
            // read before layout it would still be 0.
            root.post(() -> {
                // The sheet is as tall as its content and can't be dragged away.
                BottomSheetBehavior<View> behavior = (BottomSheetBehavior<View>) ((CoordinatorLayout.LayoutParams) ((View) root.getParent()).getLayoutParams()).getBehavior();
                behavior.setHideable(false);
                behavior.setPeekHeight(root.getHeight());
            });
        }
        Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            // Together with the non-hideable sheet, this means a touch outside does not close the
            // dialog.
            dialog2.setCanceledOnTouchOutside(false);
        }
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new BackKeyListener());
        }
    }

    // Looks a view up in the root view once and caches it by id.
    @Override
    public View findCachedView(int id) {
        View view;
        View object = this.viewCache.get(id);
        // A view that is not found is not cached, so later calls search again. Before the view
        // exists or after it is destroyed, getView is null and the method returns null.
        if (object == null) {
            view = this.getView();
            if (view != null) {
                object = view.findViewById(id);
                if (object != null) {
                    this.viewCache.put(id, object);
                } else {
                    object = null;
                }
            } else {
                object = null;
            }
        }
        view = object;
        return view;
    }

    @Override
    public void onNavigationClick() {
        // Navigation only notifies onDismiss; this method does not close the dialog itself.
        Function0<Unit> resultSupplier = this.onDismiss;
        if (resultSupplier != null) {
            resultSupplier.invoke();
        }
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops findCachedView from returning views of the destroyed
        // hierarchy once the view is created again.
        this.clearViews();
    }

    @Override
    public int getBackgroundType() {
        // Always 1, from dialogStyle.
        return dialogStyle;
    }

    @Override
    public int getContentLayoutId() {
        // The dialog_bottom_vip_notice layout held in layoutResId.
        return layoutResId;
    }

    @Override
    public int getNavigationIconType() {
        // Always 2, from dialogGravity.
        return dialogGravity;
    }

    @Override
    public String getDoneButtonText() {
        // Always the empty string, from fragmentTag.
        return fragmentTag;
    }

    @Override
    public String getTitleText() {
        // Always the empty string, from pageName.
        return pageName;
    }

    /**
     * Backs descText. It returns the desc argument, or an empty string when the arguments or the
     * key are missing.
     */
    private final class DescSupplier extends Lambda implements Function0 {
        DescSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            Bundle arguments = BottomVipNoticeDialog.this.getArguments();
            if (arguments != null) {
                String desc = arguments.getString("desc");
                if (desc != null) {
                    return desc;
                }
            }
            return "";
        }
    }

    /**
     * Backs subDescText. It returns sub_desc, or an empty string when the arguments or the key are
     * missing.
     */
    private final class SubDescSupplier extends Lambda implements Function0 {
        SubDescSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            Bundle arguments = BottomVipNoticeDialog.this.getArguments();
            if (arguments != null) {
                String subDesc = arguments.getString("sub_desc");
                if (subDesc != null) {
                    return subDesc;
                }
            }
            return "";
        }
    }

    /**
     * Backs buttonTitle. Unlike the other suppliers, its fallback is the confirm label "确认" rather
     * than empty text.
     */
    private final class ButtonTitleSupplier extends Lambda implements Function0 {
        ButtonTitleSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            Bundle arguments = BottomVipNoticeDialog.this.getArguments();
            if (arguments != null) {
                String buttonTitle = arguments.getString("button_title");
                if (buttonTitle != null) {
                    return buttonTitle;
                }
            }
            return "确认";
        }
    }

    /**
     * Does nothing when the dialog is gone or onConfirm is unset. It does not dismiss the dialog itself.
     */
    private final class ConfirmClickListener extends Lambda implements Function1 {
        ConfirmClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            // The clicked view is only null-checked; the Dialog handed to onConfirm comes from the
            // fragment.
            Intrinsics.checkNotNullParameter((View) it, "it");
            BottomVipNoticeDialog owner = BottomVipNoticeDialog.this;
            Dialog dialog = owner.getDialog();
            if (dialog != null) {
                Function1<? super Dialog, Unit> confirm = owner.onConfirm;
                if (confirm != null) {
                    confirm.invoke(dialog);
                }
            }
            return Unit.INSTANCE;
        }
    }

    public final String pageName = "";
    /**
     * Each Lazy runs its supplier once per fragment instance, so arguments changed after the first
     * read are not seen.
     */
    public final kotlin.Lazy descText = LazyKt.lazy(new DescSupplier());
    public final kotlin.Lazy subDescText = LazyKt.lazy(new SubDescSupplier());
    public final kotlin.Lazy buttonTitle = LazyKt.lazy(new ButtonTitleSupplier());
    public final String fragmentTag = "";
    public final int dialogStyle = 1;
    public final int dialogGravity = 2;
    public final int layoutResId = com.netease.qin.R.layout.dialog_bottom_vip_notice;
    /**
     * Keyed by view id; it is filled by findCachedView and emptied by clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
