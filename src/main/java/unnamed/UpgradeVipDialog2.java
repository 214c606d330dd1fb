/*
 * Bottom sheet offering a VIP upgrade for the recycle bin. Its getters return a fixed content
 * layout, close navigation, a rounded background shape and empty title and done texts.
 * onContentViewCreated fills the inflated content with the title, description and icon, applies a
 * text stroke, and wires the upgrade button to run upgradeCallback, if set, and then dismiss.
 * viewCache38 stores findViewById results for findCachedView and is cleared in onDestroyView, so
 * cached views are dropped together with the view.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.boo.util.view.BaseBottomSheet.BackgroundShape;
import com.netease.boo.util.view.BaseBottomSheet.NavigationType;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeVipDialog2 extends BaseBottomSheet {

    /**
     * Maps view ids to views found under the current root view; only successful lookups are
     * stored.
     */
    public Map<Integer, View> viewCache38 = new LinkedHashMap<>();

    /**
     * Assigned by the caller before showing. When it is null, the upgrade button only dismisses
     * the sheet.
     */
    public Function0<Unit> upgradeCallback;

    /**
     * Left empty because the visible title is set from a string resource in onContentViewCreated.
     */
    public final String titleText = "";

    public final int contentLayoutId = R.layout.dialog_bottom_upgrade_vip;

    public final NavigationType navigationType = NavigationType.CLOSE;

    public final String doneText = "";

    public final BackgroundShape backgroundShape = BackgroundShape.RADIUS;

    public String getDoneText() {
        return doneText;
    }

    public int getContentLayoutId() {
        return contentLayoutId;
    }

    public NavigationType getNavigationType() {
        return navigationType;
    }

    public String getTitleText() {
        return titleText;
    }

    public BackgroundShape getBackgroundShape() {
        return backgroundShape;
    }

    public void onContentViewCreated(View inflateView) {
        Intrinsics.checkNotNullParameter(inflateView, "inflateView");
        // The title, upgrade button, description and icon of dialog_bottom_upgrade_vip.
        TextView textView = inflateView.findViewById(R.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.titleTextView");
        ViewExtensionsKt.applyTextStroke(textView);
        Button button = inflateView.findViewById(R.id.upgradeVipButton);
        Intrinsics.checkNotNullExpressionValue(button, "viewBinding.upgradeVipButton");
        ViewExtensionsKt.applyTextStroke(button);
        // The stroke is applied before the text is set, and the text comes from string resources
        // rather than from getTitleText.
        textView.setText(getString(R.string.recycle_bin_upgrade_vip_title));
        ((TextView) inflateView.findViewById(R.id.descTextView)).setText(getString(R.string.recycle_bin_upgrade_vip_desc));
        ((ImageView) inflateView.findViewById(R.id.vipDownloadImageView)).setImageResource(R.drawable.icon_vip_recycle);
        Button upgradeVipButton = button;
        Intrinsics.checkNotNullExpressionValue(upgradeVipButton, "viewBinding.upgradeVipButton");

        final class UpgradeClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object arg) {
                View it = (View) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                Function0<Unit> upgradeVipCallback = upgradeCallback;
                if (upgradeVipCallback != null) {
                    Unit result = upgradeVipCallback.invoke();
                }
                // Dismisses whether or not a callback is set, always after the callback has run;
                // if the callback throws, dismiss is not reached.
                dismiss();
                return Unit.INSTANCE;
            }

            public UpgradeClickAction() {
                super(1);
            }
        }

        ViewExtensionsKt.setClickAction(upgradeVipButton, new UpgradeClickAction());
    }

    public void clearViewCache() {
        this.viewCache38.clear();
    }

    public UpgradeVipDialog2() {
        super();
    }

    /**
     * The parent tears down the view first, then the cache is cleared so it holds no views from
     * the destroyed hierarchy.
     */
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Checks the cache first. On a miss it searches the current root view and caches any hit. It
     * returns null when the view does not exist yet or the id is absent, and misses are not
     * cached, so a later call searches again.
     */
    public View findCachedView(int id) {
        View view;
        Map map = this.viewCache38;
        Object obj = map.get(id);
        if (obj == null) {
            view = getView();
            if (view != null) {
                view = view.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                }
            } else
                view = null;
            obj = view;
        }
        return (View) obj;
    }
}
